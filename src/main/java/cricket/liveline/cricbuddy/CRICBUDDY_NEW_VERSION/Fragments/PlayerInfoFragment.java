/*
 * Shows one player's details inside PlayerActivity, reading its playerName, playerCountry and
 * playerID fields and caching the fetched RecentForm on it. onCreateView binds the views, and then
 * loadData fills in the name, country and photo at once. It then either fetches the recent form
 * through activity.apiRequest or reuses activity.recentForm when firstTimeInfo is false. setInfo
 * writes each field and shows "-" for missing values, with getDate reformatting the birth date and
 * getProfile stripping tags from the profile text. Each view update sits in its own try block, so
 * one failing field does not stop the rest.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mikhaellopez.circularimageview.CircularImageView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.RFBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.RecentForm;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class PlayerInfoFragment extends Fragment
{
    // declare views here.

    private TextView battingStyle, bowlingStyle, internationalTeam, teams, profile;

    private CircularImageView image;
    private TextView playerName;
    private TextView placeOfBirth;
    private TextView height;
    private ProgressBar progressBar;
    private TextView dateOfBirth;

    public PlayerInfoFragment()
    {
        // required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, since the fragment manager adds the returned root to
        // container itself.
        View root = inflater.inflate(R.layout.fragment_player_info, container, false);

        // Views must be bound before loadData, because loadData and its callbacks write to them
        // directly.
        findViews(root);
        initialisations();
        loadData();

        return root;
    }

    private void initialisations()
    {

    }

    private void findViews(View root)
    {
        image = root.findViewById(R.id.image_player_details);
        playerName = root.findViewById(R.id.player_name_player_details);

        dateOfBirth = root.findViewById(R.id.date_of_birth_player_info);
        placeOfBirth = root.findViewById(R.id.place_of_birth_player_info);
        height = root.findViewById(R.id.height_player_info);
        internationalTeam = root.findViewById(R.id.international_team);
        battingStyle = root.findViewById(R.id.batting_style_player_info);
        bowlingStyle = root.findViewById(R.id.bowling_style_player_info);
        teams = root.findViewById(R.id.teams_player_info);
        profile = root.findViewById(R.id.profile_player_info);

        progressBar = root.findViewById(R.id.progress_bar_player_info);
    }

    // loads data.

    private void loadData()
    {
        // Returns null when the fragment is detached; the cast assumes PlayerActivity is the host,
        // and any other host throws ClassCastException.
        PlayerActivity activity = (PlayerActivity)getActivity();

        if (activity == null)
            return;

        try
        {
            playerName.setText(activity.playerName);
        }
        catch (Exception e)
        {

        }
        try
        {
            // Shown straight away from the activity; setInfo overwrites it with the fetched team
            // once data arrives.
            internationalTeam.setText(activity.playerCountry);
        }
        catch (Exception e)
        {

        }
        try
        {
            // The URL is the base string resource followed by the player ID and ".png", so player
            // 123 gives base + "123.png".
            CommonFunctions.loadImage((activity.getString(R.string.PLAYER_IMAGE_BASE_URL) + activity.playerID + ".png"), image);
        }
        catch (Exception e)
        {

        }

        // getting data for the first time.

        if (activity.firstTimeInfo)
        {
            // The first request sends play as "1"; the same body object is reused and changed for
            // the retry in onFailure.
            RFBody rfBody = new RFBody(activity.playerID, "1");

            activity.apiRequest.getRecentForm(rfBody, getString(R.string.API_RECENT_FORM)
                    , new Callback<RecentForm>()
            {
                @Override
                public void onResponse(Call<RecentForm> call, final Response<RecentForm> response)
                {
                    // A non-successful response calls setInfo(null), which only hides the progress
                    // bar; no retry is made in this case.
                    if (response.isSuccessful())
                    {
                        if (activity != null)
                        {
                            activity.recentForm = response.body();
                            setInfo(response.body());
                        }
                    }
                    else
                        setInfo(null);
                }

                @Override
                public void onFailure(Call<RecentForm> call, Throwable t)
                {
                    // Only a failed call with no response reaches here: the request is sent once
                    // more with play set to "0", and a second failure or an error response ends in
                    // setInfo(null).
                    rfBody.setPlay("0");

                    activity.apiRequest.getRecentForm(rfBody, activity.getString(R.string.API_RECENT_FORM)
                            , new Callback<RecentForm>() {
                                @Override
                                public void onResponse(Call<RecentForm> call, Response<RecentForm> response)
                                {
                                    if (response.isSuccessful())
                                    {
                                         activity.recentForm = response.body();
                                         setInfo(response.body());
                                    }
                                    else
                                        setInfo(null);

                                }

                                @Override
                                public void onFailure(Call<RecentForm> call, Throwable t)
                                {
                                    setInfo(null);
                                }
                            });
                }
            });
        }
        else if (!activity.firstTimeInfo)
        {
            // Later visits reuse the form cached on the activity and make no network call.
            setInfo(activity.recentForm);
        }
    }

    // sets info.

    private void setInfo(RecentForm data)
    {
        // Callbacks can arrive after the fragment has left its activity; returning here avoids
        // touching a detached fragment.
        PlayerActivity activity = (PlayerActivity)getActivity();

        if (activity == null)
            return;

        // Hidden before the null check, so the spinner stops even when no data came back.
        progressBar.setVisibility(View.GONE);

        if (data == null)
            return;

        // Cleared only when real data arrives, so a failed fetch is tried again the next time this
        // view is created.
        activity.firstTimeInfo = false;

        try
        {
            internationalTeam.setText(data.getIt());
        }
        catch (Exception e)
        {

        }

        try
        {
            if (data.getD() != null)
                dateOfBirth.setText(getDate(data.getD()));
            else
                dateOfBirth.setText("-");
        }
        catch (Exception e)
        {

        }

        try
        {
            if (data.getPob() != null)
                placeOfBirth.setText(data.getPob());
            else
                placeOfBirth.setText("-");
        }
        catch (Exception e)
        {

        }

        try
        {
            // A height of "0" (after trimming) is treated as unknown and shown as "-".
            if (data.getHt() != null && !data.getHt().trim().equals("0"))
                height.setText(data.getHt());
            else
                height.setText("-");
        }
        catch (Exception e)
        {

        }

        try
        {
            if (data.getBt() != null)
                battingStyle.setText(data.getBt());
            else
                battingStyle.setText("-");
        }
        catch (Exception e)
        {

        }

        try
        {
            if (data.getBo() != null)
                bowlingStyle.setText(data.getBo());
            else
                bowlingStyle.setText("-");
        }
        catch (Exception e)
        {

        }
        try
        {
            if (data.getTs() != null)
                teams.setText(data.getTs());
            else
                teams.setText("-");
        }
        catch (Exception e)
        {

        }
        try
        {
            if (data.getP() != null)
            {
                // Tags are stripped first, and Html.fromHtml then interprets what is left, such as
                // character entities.
                String text = getProfile(data.getP());
                profile.setText(Html.fromHtml(text));
            }
            else
                profile.setText("-");
        }
        catch (Exception e)
        {

        }
    }

    // retrieves date.
    // given date is of the format => 1999-09-30T00:00:00
    // return date is of the format => 30 September, 1999.

    private String getDate(String givenDate)
    {
        String month;

        // Null or blank input returns "" here rather than "-".
        if (givenDate == null || givenDate.trim().equals(""))
            return "";

        String date = "";

        try
        {
            // Worked example: "1999-09-30T00:00:00" splits at T into "1999-09-30", then at - into
            // [1999, 09, 30], which gives "30 September, 1999".
            String[] parts = (givenDate.split("T")[0]).split("-");

            date = parts[2] + " ";
            month = parts[1];
            month = getMonth(month);
            date = date + month + ", ";
            date = date + parts[0];
        }
        catch (Exception e)
        {
            if (!date.equals(""))
                return date;
            else
                return "-";
        } finally
        {
            // Because finally returns, it overrides the catch's return and any exception: whatever
            // was built so far is returned, or "-" if nothing was.
            if (!date.equals(""))
                return date;
            else
                return "-";
        }
    }

    // retrieves month name based on the given month number.

    private String getMonth(String month)
    {
        // Accepts months with or without a leading zero ("9" or "09"); anything else, such as
        // "13", gives an empty name, so the date reads "30 , 1999".
        if (month.equals("1") || month.equals("01"))
            return "January";
        else if (month.equals("2") || month.equals("02"))
            return "February";
        else if (month.equals("3") || month.equals("03"))
            return "March";
        else if (month.equals("4") || month.equals("04"))
            return "April";
        else if (month.equals("5") || month.equals("05"))
            return "May";
        else if (month.equals("6") || month.equals("06"))
            return "June";
        else if (month.equals("7") || month.equals("07"))
            return "July";
        else if (month.equals("8") || month.equals("08"))
            return "August";
        else if (month.equals("9") || month.equals("09"))
            return "September";
        else if (month.equals("10"))
            return "October";
        else if (month.equals("11"))
            return "November";
        else if (month.equals("12"))
            return "December";
        else
            return "";
    }

    // retrieves profile text without any html tags.

    private String getProfile(String profile)
    {
        // Unlike getDate, blank input gives "-" directly.
        if (profile == null || profile.trim().equals(""))
            return "-";

        StringBuilder builder = new StringBuilder();

        // Counts '<' not yet closed by '>'; a character is kept only when that depth is zero, so
        // "<b>Hi</b> there" becomes "Hi there".
        int within = 0;

        try
        {
            for (int i = 0; i < profile.length(); ++i)
            {
                if (profile.charAt(i) == '<')
                    ++within;
                else if (profile.charAt(i) == '>')
                    --within;
                else if (within == 0)
                    builder.append("" + profile.charAt(i));
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            // Returning from finally hands back whatever was collected, even if the loop threw.
            return builder.toString();
        }
    }
}
