/*
 * Shows one player's batting figures as a table with one column per format; the views are suffixed
 * Test, Odi, T20 and Ipl. onCreateView inflates the layout, binds the views, clears the four done
 * flags and calls loadData. loadData either reuses the four responses cached on the hosting
 * PlayerActivity or sends four getPlayerStats requests. Each request's callback stores its result,
 * sets its flag and calls setData. setData draws nothing until all four flags are set, so each
 * round writes the table once, from whichever call finishes last, and records on the activity
 * whether the next view may reuse the cache.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PlayerStatsBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PlayerStatsResponse;
import cricket.liveline.cricbuddy.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * Must be hosted by PlayerActivity, because loadData and setData cast getActivity() to that type;
 * any other host throws ClassCastException as soon as the view is created.
 */
public class PlayerBattingStatsFragment extends Fragment {

    /**
     * Written into a cell when a format's response arrived but the value for that cell is null. A
     * format whose whole response is null keeps its cells as they were instead.
     */
    public static final String EMPTY_FIELD = "-/-";
    /*
    Fields
    * */

    private TextView matchesTest, matchesOdi, matchesT20, matchesIpl;
    /**
     * Each row here, like the matches row above it, holds one cell per format in the order Test,
     * ODI, T20, IPL. findViews binds them all and setData writes them, so they stay null until
     * onCreateView has run.
     */
    private TextView inningsTest, inningsOdi, inningsT20, inningsIpl;
    private TextView runsTest, runsOdi, runsT20, runsIpl;
    private TextView highestTest, highestOdi, highestT20, highestIpl;
    private TextView averageTest, averageOdi, averageT20, averageIpl;
    private TextView srTest, srOdi, srT20, srIpl;
    private TextView notOutTest, notOutOdi, notOutT20, notOutIpl;
    private TextView foursTest, foursOdi, foursT20, foursIpl;
    private TextView sixesTest, sixesOdi, sixesT20, sixesIpl;
    private TextView fiftiesTest, fiftiesOdi, fiftiesT20, fiftiesIpl;
    private TextView hundredsTest, hundredsOdi, hundredsT20, hundredsIpl;

    /**
     * One flag per request. initialisations clears them, and each is set when its request ends by
     * success, an unsuccessful status or a failure. setData only draws once all four are true, so
     * a request that never calls back leaves the table undrawn for that view.
     */
    private boolean isTestDownloaded, isOdiDownloaded, isT20Downloaded, isIplDownloaded;
    /**
     * The last response body per format, or null when that request failed or got an unsuccessful
     * status. In the cached path they are taken straight from the activity's batting fields, which
     * may themselves be null.
     */
    private PlayerStatsResponse testData, odiData, t20Data, iplData;

    // constructor
    public PlayerBattingStatsFragment() {

    }


    /*
    FindViews
    * */

    private void findViews(View view) {
        // Every id must exist in fragment_player_batting_stats. A missing one leaves its field
        // null; setData then throws a NullPointerException on that cell, which that format's catch
        // swallows, so the rest of that column is skipped.
        matchesTest = view.findViewById(R.id.matches_test);
        matchesOdi = view.findViewById(R.id.matches_odi);
        matchesT20 = view.findViewById(R.id.matches_t20);
        matchesIpl = view.findViewById(R.id.matches_ipl);
        inningsTest = view.findViewById(R.id.innings_test);
        inningsOdi = view.findViewById(R.id.innings_odi);
        inningsT20 = view.findViewById(R.id.innings_t20);
        inningsIpl = view.findViewById(R.id.innings_ipl);
        runsTest = view.findViewById(R.id.runs_test);
        runsOdi = view.findViewById(R.id.runs_odi);
        runsT20 = view.findViewById(R.id.runs_t20);
        runsIpl = view.findViewById(R.id.runs_ipl);
        highestTest = view.findViewById(R.id.highest_test);
        highestOdi = view.findViewById(R.id.highest_odi);
        highestT20 = view.findViewById(R.id.highest_t20);
        highestIpl = view.findViewById(R.id.highest_ipl);
        averageTest = view.findViewById(R.id.average_test);
        averageOdi = view.findViewById(R.id.average_odi);
        averageT20 = view.findViewById(R.id.average_t20);
        averageIpl = view.findViewById(R.id.average_ipl);
        srTest = view.findViewById(R.id.sr_test);
        srOdi = view.findViewById(R.id.sr_odi);
        srT20 = view.findViewById(R.id.sr_t20);
        srIpl = view.findViewById(R.id.sr_ipl);
        notOutTest = view.findViewById(R.id.no_test);
        notOutOdi = view.findViewById(R.id.no_odi);
        notOutT20 = view.findViewById(R.id.no_t20);
        notOutIpl = view.findViewById(R.id.no_ipl);
        foursTest = view.findViewById(R.id.fours_test);
        foursOdi = view.findViewById(R.id.fours_odi);
        foursT20 = view.findViewById(R.id.fours_t20);
        foursIpl = view.findViewById(R.id.fours_ipl);
        sixesTest = view.findViewById(R.id.sixes_test);
        sixesOdi = view.findViewById(R.id.sixes_odi);
        sixesT20 = view.findViewById(R.id.sixes_t20);
        sixesIpl = view.findViewById(R.id.sixes_ipl);
        fiftiesTest = view.findViewById(R.id.fifties_test);
        fiftiesOdi = view.findViewById(R.id.fifties_odi);
        fiftiesT20 = view.findViewById(R.id.fifties_t20);
        fiftiesIpl = view.findViewById(R.id.fifties_ipl);
        hundredsTest = view.findViewById(R.id.hundreds_test);
        hundredsOdi = view.findViewById(R.id.hundreds_odi);
        hundredsT20 = view.findViewById(R.id.hundreds_t20);
        hundredsIpl = view.findViewById(R.id.hundreds_ipl);
    }

    // rounds to two decimals, "0.0" if the value can't be parsed
    private String getRoundedValue(String value) {
        // Worked example: "12.345" parses to about 12.345, times 100 is about 1234.5, Math.round
        // gives 1235, and dividing by 100 gives 12.35, shown as "12.35". Input "45" comes back as
        // "45.0", because Float.toString always prints a fractional digit for finite values.
        String val = "0.0";
        try {
            // Catching Throwable means a null input (NullPointerException) and text such as "-"
            // (NumberFormatException) both fall back to the "0.0" set above. The callers in
            // setData already test for null before calling.
            float num = Float.parseFloat(value);
            num *= 100;
            // Math.round on a float returns an int and rounds halves upward. The int is widened
            // back to float, so the division below keeps the fraction.
            num = Math.round(num);
            num /= 100;
            val = Float.toString(num);
        } catch (Throwable e) {
        }
        return val;
    }

    /*
     Initialisations
     * */
    private void initialisations() {
        // Runs before loadData on every onCreateView. A recreated view of the same fragment
        // instance then waits for a fresh set of four results instead of drawing on flags left set
        // by an earlier view.
        isTestDownloaded = false;
        isOdiDownloaded = false;
        isT20Downloaded = false;
        isIplDownloaded = false;
    }

    /*
     LoadData
     * */
    private void loadData() {
        // getActivity() is null when the fragment is not attached. In that case no request is made
        // and the table stays as the layout draws it.
        final PlayerActivity activity = (PlayerActivity) getActivity();

        // checking if the activity was killed at some point
        if (activity == null) {
            return;
        }

        // setData sets firstTimeBatting to false once a full round yields at least one non-null
        // format. After that, each new view fills the table at once from the activity's cached
        // bodies, with no network call. A format cached as null, or never cached, leaves its
        // column undrawn.
        if (!activity.firstTimeBatting) {
            isTestDownloaded = true;
            isOdiDownloaded = true;
            isT20Downloaded = true;
            isIplDownloaded = true;
            testData = activity.battingTest;
            odiData = activity.battingOdi;
            t20Data = activity.battingT20;
            iplData = activity.battingIpl;
            setData();
        } else {

            // getting stats of the player, test format first
            PlayerStatsBody data = new PlayerStatsBody();
            // One PlayerStatsBody is reused for all four requests, and only its mtId and stId
            // change between calls. The id and play values set here carry over to every request.
            data.setId(activity.playerID);
            data.setStId("1");
            data.setMtId("3");
            data.setPlay("1");
            // The four requests go out back to back without waiting, so their callbacks may arrive
            // in any order. Each callback touches only its own flag, data field and activity
            // field. The endpoint path comes from the API_PLAYER_STATS string resource.
            activity.apiRequest.getPlayerStats(data, getString(R.string.API_PLAYER_STATS), new Callback<PlayerStatsResponse>() {
                @Override
                public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                    // An unsuccessful status still counts as finished, with testData null, so one
                    // bad format does not stop the other three from being drawn.
                    if (!response.isSuccessful()) {
                        isTestDownloaded = true;
                        testData = null;
                        setData();
                        return;
                    }
                    if (activity == null) {
                        return;
                    }
                    // The body is kept both here, for this round's draw, and on the activity. The
                    // next view of this fragment reads it from the activity once firstTimeBatting
                    // has been cleared.
                    isTestDownloaded = true;
                    testData = response.body();
                    // activity is the instance captured when the request was sent, so the result
                    // is cached on it even if the fragment has since been detached. In that case
                    // setData returns without drawing.
                    activity.battingTest = response.body();
                    setData();
                }

                @Override
                public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                    // A network or conversion failure is handled like an unsuccessful status: the
                    // format is marked done with null data. activity.battingTest is left as it
                    // was, so an earlier cached value there survives.
                    isTestDownloaded = true;
                    testData = null;
                    setData();
                }
            });
            // ODI
            data.setMtId("1");
            // Sent with mtId changed to "1" and stId still "1". Its callbacks mirror the first
            // request but fill odiData and activity.battingOdi.
            activity.apiRequest.getPlayerStats(data, getString(R.string.API_PLAYER_STATS), new Callback<PlayerStatsResponse>() {
                @Override
                public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                    if (!response.isSuccessful()) {
                        isOdiDownloaded = true;
                        odiData = null;
                        setData();
                        return;
                    }
                    if (activity == null) {
                        return;
                    }
                    isOdiDownloaded = true;
                    odiData = response.body();
                    activity.battingOdi = response.body();
                    setData();
                }

                @Override
                public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                    isOdiDownloaded = true;
                    odiData = null;
                    setData();
                }
            });
            // T20
            data.setMtId("2");
            // Sent with mtId "2" and stId still "1". It fills t20Data and activity.battingT20 the
            // same way.
            activity.apiRequest.getPlayerStats(data, getString(R.string.API_PLAYER_STATS), new Callback<PlayerStatsResponse>() {
                @Override
                public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                    if (!response.isSuccessful()) {
                        isT20Downloaded = true;
                        t20Data = null;
                        setData();
                        return;
                    }
                    if (activity == null) {
                        return;
                    }
                    isT20Downloaded = true;
                    t20Data = response.body();
                    activity.battingT20 = response.body();
                    setData();
                }

                @Override
                public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                    isT20Downloaded = true;
                    t20Data = null;
                    setData();
                }
            });
            // IPL
            data.setMtId("2");
            // mtId stays "2" from the previous request, so stId is the only field set differently
            // from that one. This request fills iplData and activity.battingIpl.
            data.setStId("5");
            activity.apiRequest.getPlayerStats(data, getString(R.string.API_PLAYER_STATS), new Callback<PlayerStatsResponse>() {
                @Override
                public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                    if (!response.isSuccessful()) {
                        isIplDownloaded = true;
                        iplData = null;
                        setData();
                        return;
                    }
                    if (activity == null) {
                        return;
                    }
                    isIplDownloaded = true;
                    iplData = response.body();
                    activity.battingIpl = response.body();
                    setData();
                }

                @Override
                public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                    isIplDownloaded = true;
                    iplData = null;
                    setData();
                }
            });
        }
    }

    /*
     SetData
     * */
    private void setData() {
        // checking if the current activity was killed
        PlayerActivity activity = (PlayerActivity) getActivity();
        // Every callback reaches this check. When the fragment has been detached, the stored data
        // and flags stay, but nothing is drawn and firstTimeBatting is not updated for this round.
        if (activity == null) {
            return;
        }

        // While any request is still pending, this call returns without touching the views. Worked
        // case: test and ODI fail while T20 and IPL succeed. The last callback to arrive then sets
        // firstTimeBatting to false and fills only the T20 and IPL columns.
        if (isTestDownloaded && isOdiDownloaded && isT20Downloaded && isIplDownloaded) {
            // This tells the activity the batting table has been drawn at least once with data; a
            // round in which every format failed is requested again by the next view.
            activity.firstTimeBatting = testData == null && odiData == null && t20Data == null && iplData == null;
            // Each format sits in its own try block, so an exception while writing one column
            // stops only the cells after it in that column, and the later formats are still drawn.
            try {
                // A null response leaves every cell of this column untouched rather than writing
                // EMPTY_FIELD. A non-null response writes all eleven cells, using EMPTY_FIELD for
                // each null value.
                if (testData != null) {
                    if (testData.getM() != null) {
                        matchesTest.setText(testData.getM());
                    } else {
                        matchesTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getI() != null) {
                        inningsTest.setText(testData.getI());
                    } else {
                        inningsTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getBr() != null) {
                        runsTest.setText(testData.getBr());
                    } else {
                        runsTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getHr() != null) {
                        highestTest.setText(testData.getHr());
                    } else {
                        highestTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getA() != null) {
                        // Only the values shown in the average and sr cells go through
                        // getRoundedValue; all other values are written exactly as received. Text
                        // that does not parse as a number therefore shows as "0.0" in these two
                        // cells only.
                        averageTest.setText(getRoundedValue(testData.getA()));
                    } else {
                        averageTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getSr() != null) {
                        srTest.setText(getRoundedValue(testData.getSr()));
                    } else {
                        srTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getNo() != null) {
                        notOutTest.setText(testData.getNo());
                    } else {
                        notOutTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getFr() != null) {
                        foursTest.setText(testData.getFr());
                    } else {
                        foursTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getS() != null) {
                        sixesTest.setText(testData.getS());
                    } else {
                        sixesTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getF() != null) {
                        fiftiesTest.setText(testData.getF());
                    } else {
                        fiftiesTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getH() != null) {
                        hundredsTest.setText(testData.getH());
                    } else {
                        hundredsTest.setText(EMPTY_FIELD);
                    }
                }
            } catch (Exception ex) {
            }

            // Same pattern as the block above, applied to odiData and the Odi views. An exception
            // here does not affect the Test column already written.
            try {
                if (odiData != null) {
                    if (odiData.getM() != null) {
                        matchesOdi.setText(odiData.getM());
                    } else {
                        matchesOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getI() != null) {
                        inningsOdi.setText(odiData.getI());
                    } else {
                        inningsOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getBr() != null) {
                        runsOdi.setText(odiData.getBr());
                    } else {
                        runsOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getHr() != null) {
                        highestOdi.setText(odiData.getHr());
                    } else {
                        highestOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getA() != null) {
                        averageOdi.setText(getRoundedValue(odiData.getA()));
                    } else {
                        averageOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getSr() != null) {
                        srOdi.setText(getRoundedValue(odiData.getSr()));
                    } else {
                        srOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getNo() != null) {
                        notOutOdi.setText(odiData.getNo());
                    } else {
                        notOutOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getFr() != null) {
                        foursOdi.setText(odiData.getFr());
                    } else {
                        foursOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getS() != null) {
                        sixesOdi.setText(odiData.getS());
                    } else {
                        sixesOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getF() != null) {
                        fiftiesOdi.setText(odiData.getF());
                    } else {
                        fiftiesOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getH() != null) {
                        hundredsOdi.setText(odiData.getH());
                    } else {
                        hundredsOdi.setText(EMPTY_FIELD);
                    }
                }
            } catch (Exception ex) {
            }

            // Same pattern again, for t20Data and the T20 views.
            try {
                if (t20Data != null) {
                    if (t20Data.getM() != null) {
                        matchesT20.setText(t20Data.getM());
                    } else {
                        matchesT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getI() != null) {
                        inningsT20.setText(t20Data.getI());
                    } else {
                        inningsT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getBr() != null) {
                        runsT20.setText(t20Data.getBr());
                    } else {
                        runsT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getHr() != null) {
                        highestT20.setText(t20Data.getHr());
                    } else {
                        highestT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getA() != null) {
                        averageT20.setText(getRoundedValue(t20Data.getA()));
                    } else {
                        averageT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getSr() != null) {
                        srT20.setText(getRoundedValue(t20Data.getSr()));
                    } else {
                        srT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getNo() != null) {
                        notOutT20.setText(t20Data.getNo());
                    } else {
                        notOutT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getFr() != null) {
                        foursT20.setText(t20Data.getFr());
                    } else {
                        foursT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getS() != null) {
                        sixesT20.setText(t20Data.getS());
                    } else {
                        sixesT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getF() != null) {
                        fiftiesT20.setText(t20Data.getF());
                    } else {
                        fiftiesT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getH() != null) {
                        hundredsT20.setText(t20Data.getH());
                    } else {
                        hundredsT20.setText(EMPTY_FIELD);
                    }
                }
            } catch (Exception ex) {
            }

            // Same pattern for iplData and the Ipl views, the last column written in a round.
            try {
                if (iplData != null) {
                    if (iplData.getM() != null) {
                        matchesIpl.setText(iplData.getM());
                    } else {
                        matchesIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getI() != null) {
                        inningsIpl.setText(iplData.getI());
                    } else {
                        inningsIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getBr() != null) {
                        runsIpl.setText(iplData.getBr());
                    } else {
                        runsIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getHr() != null) {
                        highestIpl.setText(iplData.getHr());
                    } else {
                        highestIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getA() != null) {
                        averageIpl.setText(getRoundedValue(iplData.getA()));
                    } else {
                        averageIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getSr() != null) {
                        srIpl.setText(getRoundedValue(iplData.getSr()));
                    } else {
                        srIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getNo() != null) {
                        notOutIpl.setText(iplData.getNo());
                    } else {
                        notOutIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getFr() != null) {
                        foursIpl.setText(iplData.getFr());
                    } else {
                        foursIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getS() != null) {
                        sixesIpl.setText(iplData.getS());
                    } else {
                        sixesIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getF() != null) {
                        fiftiesIpl.setText(iplData.getF());
                    } else {
                        fiftiesIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getH() != null) {
                        hundredsIpl.setText(iplData.getH());
                    } else {
                        hundredsIpl.setText(EMPTY_FIELD);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /*
    OnCreateView
    * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_player_batting_stats, container, false);
        findViews(view);
        initialisations();
        // findViews must come before this call, because the cached path calls setData
        // synchronously and writes to the bound views before onCreateView returns.
        loadData();
        return view;
    }
}
