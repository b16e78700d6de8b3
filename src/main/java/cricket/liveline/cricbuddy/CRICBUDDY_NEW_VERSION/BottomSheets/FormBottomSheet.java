/*
 * Shows a player's recent bowling or batting form inside a bottom sheet opened from a match
 * screen. onCreateView binds the views, reads the fragment arguments, fills the header and
 * portrait, and wires the tap handlers. The host must then call setActivity, which stores the
 * MatchActivity and starts both the form request and the banner ad. The request's result, or null
 * on any failure, goes to setForms, which builds one row per usable entry. Opponent names come
 * from the activity's team cache, or from its database as a fallback.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.BottomSheets;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.RF;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.RFBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.RecentForm;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import java.util.List;

import retrofit2.Response;

public class FormBottomSheet extends BottomSheetDialogFragment {

    /**
     * Host screen that holds the team cache, database, preferences and its own ApiRequest; while
     * it is null, getTeamName and getTeamFromDatabase both return an empty string.
     */
    private MatchActivity activity;
    private TextView playingType, playerName, noData;
    private ImageView playerImage;
    private ProgressBar progressBar;
    private LinearLayout llForm, adContainer, adLL;
    private HorizontalScrollView svForm;
    /**
     * baseURL is joined with the player id and ".png" to build the portrait URL.
     */
    private String id, baseURL;
    private String name;
    /**
     * Stays -1 only when there is no argument bundle; loadData treats any value other than 0 or 1
     * as having no data.
     */
    private int type; // 0 for bowling, 1 for batting
    // API
    private ApiRequest apiRequest;
    /**
     * Created in loadAd and released in onDestroy.
     */
    private AdView adViewFB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.bottom_sheet_recent_form, container, false);
        // findViews must run before initialisations, which writes into the bound views.
        findViews(view);
        initialisations();
        clicks();
        return view;
    }

    private void clicks() {

        // Both tap targets open PlayerActivity with the same extras and an empty country; any
        // exception, such as getActivity() returning null after detach, is swallowed so the tap
        // does nothing.
        playerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.putExtra("playerID", id);
                    intent.putExtra("playerName", name);
                    intent.putExtra("country", "");
                    getActivity().startActivity(intent);
                } catch (Exception ignore) {

                }
            }
        });

        playerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.putExtra("playerID", id);
                    intent.putExtra("playerName", name);
                    intent.putExtra("country", "");
                    getActivity().startActivity(intent);
                } catch (Exception ignore) {

                }
            }
        });

    }

    /**
     * Expects year-month-day parts separated by hyphens; month "07" and day "05" give "05 Jul, "
     * followed by the year.
     */
    private String findDate(String date) {
        String formattedDate = "";
        if (date == null || date.trim().equals("")) return formattedDate;
        try {
            String day = "", month = "", year = "";
            String[] split = date.split("-");
            // Fewer than three parts throws ArrayIndexOutOfBoundsException, which the catch below
            // turns into an empty result.
            day = split[2];
            month = split[1];
            year = split[0];
            // An unrecognised month becomes an empty name, which still leaves the day and year in
            // the output.
            month = getMonth(month);
            formattedDate = day + " " + month + ", " + year;
            return formattedDate;
        } catch (Exception e) {
            e.printStackTrace();
            return formattedDate;
        } catch (Throwable t) {
            return formattedDate;
        }
    }

    private void findViews(View view) {
        playerImage = view.findViewById(R.id.image);
        playerName = view.findViewById(R.id.player_name);
        playingType = view.findViewById(R.id.form_type);
        progressBar = view.findViewById(R.id.pb);
        noData = view.findViewById(R.id.no_data);
        llForm = view.findViewById(R.id.ll_form);
        svForm = view.findViewById(R.id.sv_form);
        adContainer = view.findViewById(R.id.banner_container);
        adLL = view.findViewById(R.id.ad);
    }

    /**
     * Drops everything after the first "T" of a timestamp and formats the date part; a failure
     * yields an empty string.
     */
    private String getDate(String date) {
        String formattedDate = "";
        if (date == null || date.equals("")) return formattedDate;
        String[] split = date.split("T");
        try {
            formattedDate = findDate(split[0]);
        } catch (Exception ignore) {

        }
        return formattedDate;
    }

    /**
     * Months 1 to 9 match with or without a leading zero, while 10 to 12 match only as two digits;
     * anything else returns "".
     */
    private String getMonth(String month) {
        String monthName = "";
        if (month == null || month.trim().equals("")) return monthName;
        month = month.trim();
        if (month.equals("01") || month.equals("1")) monthName = "Jan";
        else if (month.equals("02") || month.equals("2")) monthName = "Feb";
        else if (month.equals("03") || month.equals("3")) monthName = "Mar";
        else if (month.equals("04") || month.equals("4")) monthName = "Apr";
        else if (month.equals("05") || month.equals("5")) monthName = "May";
        else if (month.equals("06") || month.equals("6")) monthName = "Jun";
        else if (month.equals("07") || month.equals("7")) monthName = "Jul";
        else if (month.equals("08") || month.equals("8")) monthName = "Aug";
        else if (month.equals("09") || month.equals("9")) monthName = "Sep";
        else if (month.equals("10")) monthName = "Oct";
        else if (month.equals("11")) monthName = "Nov";
        else if (month.equals("12")) monthName = "Dec";
        return monthName;
    }

    /**
     * Looks the team up in the activity's database and copies a hit into currTeamMap, so later
     * calls are served from the map.
     */
    private String getTeamFromDatabase(String teamID) {
        String teamName = "";
        if (activity == null || teamID == null || teamID.trim().equals("")) return teamName;
        TeamNameFromDatabase team = CommonFunctions.getTeamFromDB(activity.mapDatabase, teamID);
        if (team == null) {
            // The isTeamAgainLoaded flag allows only one reload of the team map per activity, so
            // repeated misses do not start repeated loads; the current row still gets an empty
            // name.
            if (!activity.isTeamAgainLoaded) {
                activity.isTeamAgainLoaded = true;
                CommonFunctions.loadTeamMap(activity.sharedPreferences, activity.mapDatabase, activity.apiRequest, activity);
            }
            return teamName;
        } else {
            activity.currTeamMap.put(teamID, team.getName());
            teamName = team.getName();
            return teamName;
        }
    }

    /**
     * Uses the cached name first and falls back to the database; teamID "12" cached as "X" gives
     * "vs X", while a database miss gives just "vs ".
     */
    private String getTeamName(String teamID) {
        String vs = "";
        if (activity == null || teamID == null || teamID.trim().equals("")) return vs;
        if (activity.currTeamMap.containsKey(teamID))
            vs = "vs " + activity.currTeamMap.get(teamID);
        else vs = "vs " + getTeamFromDatabase(teamID);
        return vs;
    }

    /**
     * Defaults apply if reading the bundle throws. Bundle.getString returns null for an absent
     * key, and getInt returns 0, so a bundle without "type" means bowling.
     */
    private void initialisations() {
        id = "";
        name = "";
        type = -1;
        try {
            Bundle bundle = getArguments();
            id = bundle.getString("id");
            name = bundle.getString("name");
            type = bundle.getInt("type");
            baseURL = bundle.getString("baseURL");
        } catch (Exception ignore) {

        }

        try {
            playerName.setText(name);
        } catch (Exception ignore) {

        }

        try {
            if (type == 0) playingType.setText("Bowling Form");
            else if (type == 1) playingType.setText("Batting Form");
        } catch (Exception ignore) {

        }

        try {
            // The portrait is fetched from baseURL + id + ".png".
            CommonFunctions.loadImage(baseURL + id + ".png", playerImage);
        } catch (Exception ignore) {

        }

        // loadData depends on this instance, so setActivity must not be called before onCreateView
        // has run.
        apiRequest = ApiRequest.getInstance();
    }

    /**
     * Adds a 50-high banner to adContainer and hides adLL once an ad arrives; if loading fails,
     * adLL keeps its visibility.
     */
    private void loadAd() {
        try {
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adLL.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Instantiate an AdView object.
            adViewFB = new AdView(getActivity(), getString(R.string.player_form_banner), AdSize.BANNER_HEIGHT_50);

            // Add the ad view to the banner container
            adContainer.addView(adViewFB);

            // Request an ad
            adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListener).build());
        } catch (Exception ignore) {

        }
    }

    /**
     * Requests the recent form with form code "0" for bowling or "1" for batting; the two branches
     * differ only in that code.
     */
    private void loadData() {

        if (type == 0) {
            // bowling
            RFBody body = new RFBody(id, "0");
            apiRequest.getRecentForm(body, getString(R.string.API_RECENT_FORM), new retrofit2.Callback<RecentForm>() {
                @Override
                public void onResponse(retrofit2.Call<RecentForm> call, Response<RecentForm> response) {
                    // A non-2xx response and a transport failure are handled alike: setForms(null)
                    // shows the no-data view.
                    if (!response.isSuccessful()) setForms(null);
                    else setForms(response.body());
                }

                @Override
                public void onFailure(retrofit2.Call<RecentForm> call, Throwable t) {
                    setForms(null);
                }
            });
        } else if (type == 1) {
            // batting
            RFBody body = new RFBody(id, "1");
            apiRequest.getRecentForm(body, getString(R.string.API_RECENT_FORM), new retrofit2.Callback<RecentForm>() {
                @Override
                public void onResponse(retrofit2.Call<RecentForm> call, Response<RecentForm> response) {
                    if (!response.isSuccessful()) setForms(null);
                    else setForms(response.body());
                }

                @Override
                public void onFailure(retrofit2.Call<RecentForm> call, Throwable t) {
                    setForms(null);
                }
            });
        } else setForms(null);

    }

    /**
     * Releases the banner if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adViewFB != null) {
            adViewFB.destroy();
        }
    }

    /**
     * Calling this is what starts the data request and the ad load, so the form stays on its
     * progress bar until the host calls it.
     */
    public void setActivity(MatchActivity activity) {
        this.activity = activity;
        loadData();
        loadAd();
    }

    /**
     * Exceptions are swallowed, so a failure can leave the sheet only partly filled.
     */
    public void setForms(RecentForm recentForm) {
        try {
            // The progress bar is hidden on every path, including the empty and error paths.
            progressBar.setVisibility(View.GONE);
            if (recentForm == null) {
                noData.setVisibility(View.VISIBLE);
                return;
            }
            List<RF> data = recentForm.getRf();
            if (data == null) {
                noData.setVisibility(View.VISIBLE);
                return;
            }
            noData.setVisibility(View.GONE);
            svForm.setVisibility(View.VISIBLE);
            // Clearing old rows keeps a second call from duplicating entries.
            llForm.removeAllViews();
            int count = 0;
            // Any type other than 0 takes the batting branch here.
            if (type == 0) {
                // bowling
                for (int i = 0; i < data.size(); i++) {
                    String runs = data.get(i).getRuns();
                    String wickets = data.get(i).getWickets();
                    String vs = data.get(i).getVs();
                    // Entries missing runs or wickets are skipped and do not count toward the
                    // rows.
                    if (runs == null || wickets == null || runs.trim().equals("") || wickets.trim().equals("")) continue;
                    // Inflated with no parent, so the row's root layout params from XML are not
                    // applied.
                    View view = getLayoutInflater().inflate(R.layout.item_form, null);
                    TextView score = view.findViewById(R.id.score);
                    TextView date = view.findViewById(R.id.date);
                    TextView vsText = view.findViewById(R.id.vs);
                    // Bowling figures read wickets first: wickets "3" and runs "25" show "3-25".
                    score.setText(wickets + "-" + runs);
                    date.setText(getDate(data.get(i).getDate()));
                    // A blank opponent id leaves the text empty rather than showing a bare "vs ".
                    if (vs != null && !vs.trim().equals("")) {
                        vsText.setText(getTeamName(data.get(i).getVs()));
                    } else vsText.setText("");
                    llForm.addView(view);
                    count++;
                }
            } else {
                // batting
                for (int i = 0; i < data.size(); i++) {
                    String runs = data.get(i).getRuns();
                    String balls = data.get(i).getBalls();
                    String vs = data.get(i).getVs();
                    // Entries missing runs or balls are skipped.
                    if (runs == null || balls == null || runs.trim().equals("") || balls.trim().equals("")) continue;
                    View view = getLayoutInflater().inflate(R.layout.item_form, null);
                    TextView score = view.findViewById(R.id.score);
                    TextView date = view.findViewById(R.id.date);
                    TextView vsText = view.findViewById(R.id.vs);
                    // Batting figures show runs then balls, so runs "45" and balls "30" show
                    // "45(30)".
                    score.setText(runs + "(" + balls + ")");
                    date.setText(getDate(data.get(i).getDate()));
                    if (vs != null && !vs.trim().equals("")) {
                        vsText.setText(getTeamName(data.get(i).getVs()));
                    } else vsText.setText("");
                    llForm.addView(view);
                    count++;
                }
            }
            // An empty list, or a list where every entry was skipped, falls back to the no-data
            // view.
            if (count == 0) {
                svForm.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {

        }
    }
}
