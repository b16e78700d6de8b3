/*
 * Shows a player's bowling figures in four columns, one each for the test, odi, t20 and ipl
 * responses, by filling a grid of TextViews. onCreateView binds the views, clears the four
 * finished flags and calls loadData. loadData either copies responses the host PlayerActivity
 * already holds or sends four getPlayerStats requests built from one shared request body. Each
 * callback marks its format finished, keeps its response and calls setData. setData draws nothing
 * until all four flags are set, then writes each stat with EMPTY_FIELD for missing values and
 * updates firstTimeBowling on the activity.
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
 * The fragment keeps its own copy of each response plus a finished flag per format. The copies
 * stored on PlayerActivity (bowlingTest, bowlingOdi, bowlingT20, bowlingIpl) outlive this
 * fragment's view, and they are what the cached path in loadData reads back.
 */
public class PlayerBowlingStatsFragment extends Fragment {

    /**
     * One TextView per stat per format: eleven stats across four columns gives 44 views. Each is
     * bound in findViews and written only by setData.
     */
    private TextView matchesTest, matchesOdi, matchesT20, matchesIpl;
    private TextView inningsTest, inningsOdi, inningsT20, inningsIpl;
    private TextView ballsTest, ballsOdi, ballsT20, ballsIpl;
    private TextView runsTest, runsOdi, runsT20, runsIpl;
    private TextView wicketsTest, wicketsOdi, wicketsT20, wicketsIpl;
    private TextView averageTest, averageOdi, averageT20, averageIpl;
    private TextView ecoTest, ecoOdi, ecoT20, ecoIpl;
    private TextView srTest, srOdi, srT20, srIpl;
    private TextView bbmTest, bbmOdi, bbmT20, bbmIpl;
    private TextView fwTest, fwOdi, fwT20, fwIpl;
    private TextView twTest, twOdi, twT20, twIpl;

    /**
     * Responses for the current round. A null value means the format failed or was never cached,
     * and setData then leaves that column untouched.
     */
    private PlayerStatsResponse testData, odiData, t20Data, iplData;

    /**
     * Shown wherever a stat is null. getRuns also returns it when runs cannot be computed from
     * balls and economy.
     */
    public static final String EMPTY_FIELD = "-/-";

    /**
     * Set to true when a format's request ends, whether it succeeded or failed. setData renders
     * only once all four are true, so a request that never calls back leaves the whole grid
     * undrawn.
     */
    private boolean isTestDownloaded, isOdiDownloaded, isT20Downloaded, isIplDownloaded;

    /**
     * Must run before setData, which writes to these fields without checking them for null. A
     * missing view id would make setText throw, and the per-format catch in setData would silently
     * skip the rest of that column.
     */
    private void findViews(View v) {
        matchesTest = v.findViewById(R.id.matches_test);
        matchesOdi = v.findViewById(R.id.matches_odi);
        matchesT20 = v.findViewById(R.id.matches_t20);
        matchesIpl = v.findViewById(R.id.matches_ipl);

        inningsTest = v.findViewById(R.id.innings_test);
        inningsOdi = v.findViewById(R.id.innings_odi);
        inningsT20 = v.findViewById(R.id.innings_t20);
        inningsIpl = v.findViewById(R.id.innings_ipl);

        ballsTest = v.findViewById(R.id.balls_test);
        ballsOdi = v.findViewById(R.id.balls_odi);
        ballsT20 = v.findViewById(R.id.balls_t20);
        ballsIpl = v.findViewById(R.id.balls_ipl);

        runsTest = v.findViewById(R.id.runs_test);
        runsOdi = v.findViewById(R.id.runs_odi);
        runsT20 = v.findViewById(R.id.runs_t20);
        runsIpl = v.findViewById(R.id.runs_ipl);

        wicketsTest = v.findViewById(R.id.wickets_test);
        wicketsOdi = v.findViewById(R.id.wickets_odi);
        wicketsT20 = v.findViewById(R.id.wickets_t20);
        wicketsIpl = v.findViewById(R.id.wickets_ipl);

        averageTest = v.findViewById(R.id.average_test);
        averageOdi = v.findViewById(R.id.average_odi);
        averageT20 = v.findViewById(R.id.average_t20);
        averageIpl = v.findViewById(R.id.average_ipl);

        ecoTest = v.findViewById(R.id.eco_test);
        ecoOdi = v.findViewById(R.id.eco_odi);
        ecoT20 = v.findViewById(R.id.eco_t20);
        ecoIpl = v.findViewById(R.id.eco_ipl);

        srTest = v.findViewById(R.id.sr_test);
        srOdi = v.findViewById(R.id.sr_odi);
        srT20 = v.findViewById(R.id.sr_t20);
        srIpl = v.findViewById(R.id.sr_ipl);

        bbmTest = v.findViewById(R.id.bbm_test);
        bbmOdi = v.findViewById(R.id.bbm_odi);
        bbmT20 = v.findViewById(R.id.bbm_t20);
        bbmIpl = v.findViewById(R.id.bbm_ipl);

        fwTest = v.findViewById(R.id.fw_test);
        fwOdi = v.findViewById(R.id.fw_odi);
        fwT20 = v.findViewById(R.id.fw_t20);
        fwIpl = v.findViewById(R.id.fw_ipl);

        twTest = v.findViewById(R.id.tw_test);
        twOdi = v.findViewById(R.id.tw_odi);
        twT20 = v.findViewById(R.id.tw_t20);
        twIpl = v.findViewById(R.id.tw_ipl);
    }

    /**
     * Rounds a numeric string to at most two decimals by scaling by 100, rounding to a whole
     * number and scaling back. For example, "23.456" becomes 2345.6, then 2346, then "23.46".
     * Trailing zeros are dropped, so "4.50" shows as "4.5". Any text Float.parseFloat rejects,
     * null included, yields "0.0" rather than EMPTY_FIELD.
     */
    private String getRoundedValue(String stat) {
        String roundedStat = "0.0";
        try {
            float st = Float.parseFloat(stat);
            st *= 100;
            st = (float) Math.round(st);
            st = (float) (st / 100.0);
            roundedStat = Float.toString(st);
        } catch (Throwable ignored) {
        }
        return roundedStat;
    }

    /**
     * Derives runs conceded from balls bowled and economy, where economy is runs per six balls:
     * runs = balls × economy / 6. With "790" and "3.2", 790 × 3.2 = 2528, and 2528 / 6 = 421.33,
     * which shows as "421". Balls must be a plain integer string, so "790.0" fails to parse.
     */
    private String getRuns(String balls,String economy) {
        String runs = "";

        try{
            int ballsInt = Integer.parseInt(balls);
            double ecoDouble = Double.parseDouble(economy);
            // The int is widened to double before multiplying, so large ball counts cannot
            // overflow int here.
            double runsDouble = (ballsInt*ecoDouble)/6;
            // Rounded to the nearest whole run: 131.67 shows as "132".
            runs = Integer.toString((int) Math.round(runsDouble));
        } catch (Exception e) {
            // Reached when either string is null or not numeric: Integer.parseInt(null) and
            // Double.parseDouble(null) both throw, so a missing field shows as EMPTY_FIELD, not
            // "0".
            runs = EMPTY_FIELD;
        } catch (Throwable t) {}

        return runs;
    }

    /**
     * The flags belong to the fragment instance, which can outlive its view. Resetting them on
     * each view creation makes setData wait for a fresh set of four results before drawing.
     */
    private void initialisations() {
        isIplDownloaded = false;
        isTestDownloaded = false;
        isOdiDownloaded = false;
        isT20Downloaded = false;
    }

    /**
     * Picks between two paths using the activity's firstTimeBowling: it reuses cached responses,
     * or it starts four network requests. In both paths setData does the drawing.
     */
    private void loadData() {
        final PlayerActivity activity = (PlayerActivity) getActivity();
        if (activity == null) {
            // When the fragment is not attached, nothing is requested, and the views keep the
            // layout's default text.
            return;
        }

        // After a full round of requests in which at least one format loaded, setData clears
        // firstTimeBowling. Recreating this view then reuses the activity's cached responses
        // without any network call. A round in which every format failed is requested again.
        if (!activity.firstTimeBowling) {
            // All four flags are set together so that the single setData call below passes its
            // gate at once.
            isIplDownloaded = true;
            isTestDownloaded = true;
            isOdiDownloaded = true;
            isT20Downloaded = true;

            // A cached field can be null when that format failed in the earlier round. setData
            // then skips that column.
            testData = activity.bowlingTest;
            odiData = activity.bowlingOdi;
            t20Data = activity.bowlingT20;
            iplData = activity.bowlingIpl;

            setData();
        } else {
            // A single body serves all four requests and is changed between calls. The first three
            // send StId "1" and Play "0" with MtId "3", "1" and "2" in turn. The last keeps MtId
            // "2" and switches StId to "5".
            PlayerStatsBody requestBody = new PlayerStatsBody();
            requestBody.setId(activity.playerID);
            requestBody.setStId("1");
            requestBody.setPlay("0");

            requestBody.setMtId("3");
            // The four callbacks can finish in any order. Each calls setData, but only the last of
            // the four finds every flag set and actually draws.
            activity.apiRequest.getPlayerStats(requestBody
                    , getString(R.string.API_PLAYER_STATS)
                    , new Callback<PlayerStatsResponse>() {
                        @Override
                        public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                            // When response.isSuccessful() is false, the format still counts as finished,
                            // with no data. Otherwise setData would never see all four flags set
                            // and nothing would be shown.
                            if (!response.isSuccessful()) {
                                isTestDownloaded = true;
                                testData = null;
                                setData();
                                return;
                            }
                            // On success the response is kept in this fragment for drawing, and
                            // also on the activity so that a later view creation can skip the
                            // network.
                            if (activity != null) {
                                isTestDownloaded = true;
                                testData = response.body();
                                activity.bowlingTest = response.body();
                                setData();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                            // A transport failure counts the same as an unsuccessful HTTP
                            // response: the format is marked finished with no data, and the
                            // activity's cached value is left as it was.
                            isTestDownloaded = true;
                            testData = null;
                            setData();
                        }
                    });

            // Second request, for the odi column. Its callbacks mirror the first one but write
            // odiData and activity.bowlingOdi.
            requestBody.setMtId("1");
            activity.apiRequest.getPlayerStats(requestBody
                    , getString(R.string.API_PLAYER_STATS)
                    , new Callback<PlayerStatsResponse>() {
                        @Override
                        public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                            // Without setting the flag here, an error status would stop the grid
                            // from ever being drawn.
                            if (!response.isSuccessful()) {
                                isOdiDownloaded = true;
                                odiData = null;
                                setData();
                                return;
                            }
                            if (activity != null) {
                                isOdiDownloaded = true;
                                odiData = response.body();
                                activity.bowlingOdi = response.body();
                                setData();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                            isOdiDownloaded = true;
                            odiData = null;
                            setData();
                        }
                    });

            // Third request, for the t20 column. It results in t20Data and activity.bowlingT20.
            requestBody.setMtId("2");
            activity.apiRequest.getPlayerStats(requestBody
                    , getString(R.string.API_PLAYER_STATS)
                    , new Callback<PlayerStatsResponse>() {
                        @Override
                        public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                            if (!response.isSuccessful()) {
                                isT20Downloaded = true;
                                t20Data = null;
                                setData();
                                return;
                            }
                            if (activity != null) {
                                isT20Downloaded = true;
                                t20Data = response.body();
                                activity.bowlingT20 = response.body();
                                setData();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                            isT20Downloaded = true;
                            t20Data = null;
                            setData();
                        }
                    });

            // Same MtId as the request just above. Only StId changes, to "5", and the response
            // fills the ipl column.
            requestBody.setMtId("2");
            requestBody.setStId("5");
            activity.apiRequest.getPlayerStats(requestBody
                    , getString(R.string.API_PLAYER_STATS)
                    , new Callback<PlayerStatsResponse>() {
                        @Override
                        public void onResponse(Call<PlayerStatsResponse> call, Response<PlayerStatsResponse> response) {
                            // An error status here leaves activity.bowlingIpl holding whatever it
                            // held before.
                            if (!response.isSuccessful()) {
                                isIplDownloaded = true;
                                iplData = null;
                                setData();
                                return;
                            }
                            if (activity != null) {
                                isIplDownloaded = true;
                                iplData = response.body();
                                activity.bowlingIpl = response.body();
                                setData();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlayerStatsResponse> call, Throwable t) {
                            // After this, setData can draw the other three columns even though
                            // this one has no data.
                            isIplDownloaded = true;
                            iplData = null;
                            setData();
                        }
                    });
        }
    }

    /**
     * Called once per finished request and once directly on the cached path. Every call before the
     * fourth finished format does nothing. It also returns early when the fragment has been
     * detached by the time a late callback arrives.
     */
    private void setData() {
        final PlayerActivity activity = (PlayerActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Clearing firstTimeBowling only once all four formats have finished, and one of them
        // loaded, means a partly finished or wholly failed round is fetched again in full the next
        // time the view is created.
        if (isTestDownloaded && isOdiDownloaded && isT20Downloaded && isIplDownloaded == true) {
            activity.firstTimeBowling = testData == null && odiData == null && t20Data == null && iplData == null;

            // Each column has its own try block, so an exception while filling one column still
            // lets the other three be drawn. A throw partway through leaves that column partly
            // filled.
            try {
                // When a format has no response, its column keeps the layout's default text rather
                // than showing EMPTY_FIELD.
                if (testData != null) {
                    if (testData.getM() != null) {
                        matchesTest.setText(testData.getM());
                    } else {
                        matchesTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getBi() != null) {
                        inningsTest.setText(testData.getBi());
                    } else {
                        inningsTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getBb() != null) {
                        ballsTest.setText(testData.getBb());
                    } else {
                        ballsTest.setText(EMPTY_FIELD);
                    }
                    // Runs are not part of the response. They are computed from balls and economy,
                    // and getRuns supplies its own EMPTY_FIELD fallback, so no null check is
                    // needed here.
                    runsTest.setText(getRuns(testData.getBb(),testData.getE()));
                    if (testData.getW() != null) {
                        wicketsTest.setText(testData.getW());
                    } else {
                        wicketsTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getBa() != null) {
                        // Average, economy and strike rate go through getRoundedValue. A value
                        // that is present but not numeric shows as "0.0" instead of EMPTY_FIELD.
                        averageTest.setText(getRoundedValue(testData.getBa()));
                    } else {
                        averageTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getE() != null) {
                        ecoTest.setText(getRoundedValue(testData.getE()));
                    } else {
                        ecoTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getBs() != null) {
                        srTest.setText(getRoundedValue(testData.getBs()));
                    } else {
                        srTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getBm() != null) {
                        // The bbm, fw and tw values are shown exactly as sent, with no rounding or
                        // parsing.
                        bbmTest.setText(testData.getBm());
                    } else {
                        bbmTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getFw() != null) {
                        fwTest.setText(testData.getFw());
                    } else {
                        fwTest.setText(EMPTY_FIELD);
                    }
                    if (testData.getTw() != null) {
                        twTest.setText(testData.getTw());
                    } else {
                        twTest.setText(EMPTY_FIELD);
                    }
                }
            } catch (Exception ignored) {
            }

            // Same mapping as the test column, reading from odiData and writing to the Odi views.
            try {
                if (odiData != null) {
                    if (odiData.getM() != null) {
                        matchesOdi.setText(odiData.getM());
                    } else {
                        matchesOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getBi() != null) {
                        inningsOdi.setText(odiData.getBi());
                    } else {
                        inningsOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getBb() != null) {
                        ballsOdi.setText(odiData.getBb());
                    } else {
                        ballsOdi.setText(EMPTY_FIELD);
                    }
                    // For example, balls "600" with economy "4.5" gives 600 × 4.5 / 6 = 450, shown
                    // as "450".
                    runsOdi.setText(getRuns(odiData.getBb(),odiData.getE()));
                    if (odiData.getW() != null) {
                        wicketsOdi.setText(odiData.getW());
                    } else {
                        wicketsOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getBa() != null) {
                        averageOdi.setText(getRoundedValue(odiData.getBa()));
                    } else {
                        averageOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getE() != null) {
                        ecoOdi.setText(getRoundedValue(odiData.getE()));
                    } else {
                        ecoOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getBs() != null) {
                        srOdi.setText(getRoundedValue(odiData.getBs()));
                    } else {
                        srOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getBm() != null) {
                        bbmOdi.setText(odiData.getBm());
                    } else {
                        bbmOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getFw() != null) {
                        fwOdi.setText(odiData.getFw());
                    } else {
                        fwOdi.setText(EMPTY_FIELD);
                    }
                    if (odiData.getTw() != null) {
                        twOdi.setText(odiData.getTw());
                    } else {
                        twOdi.setText(EMPTY_FIELD);
                    }
                }
            } catch (Exception ignored) {
            }

            // Same mapping again, from t20Data into the T20 views.
            try {
                if (t20Data != null) {
                    if (t20Data.getM() != null) {
                        matchesT20.setText(t20Data.getM());
                    } else {
                        matchesT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getBi() != null) {
                        inningsT20.setText(t20Data.getBi());
                    } else {
                        inningsT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getBb() != null) {
                        ballsT20.setText(t20Data.getBb());
                    } else {
                        ballsT20.setText(EMPTY_FIELD);
                    }
                    // If t20Data has balls but no economy, this column shows its balls count
                    // alongside EMPTY_FIELD for runs.
                    runsT20.setText(getRuns(t20Data.getBb(),t20Data.getE()));
                    if (t20Data.getW() != null) {
                        wicketsT20.setText(t20Data.getW());
                    } else {
                        wicketsT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getBa() != null) {
                        averageT20.setText(getRoundedValue(t20Data.getBa()));
                    } else {
                        averageT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getE() != null) {
                        ecoT20.setText(getRoundedValue(t20Data.getE()));
                    } else {
                        ecoT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getBs() != null) {
                        srT20.setText(getRoundedValue(t20Data.getBs()));
                    } else {
                        srT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getBm() != null) {
                        bbmT20.setText(t20Data.getBm());
                    } else {
                        bbmT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getFw() != null) {
                        fwT20.setText(t20Data.getFw());
                    } else {
                        fwT20.setText(EMPTY_FIELD);
                    }
                    if (t20Data.getTw() != null) {
                        twT20.setText(t20Data.getTw());
                    } else {
                        twT20.setText(EMPTY_FIELD);
                    }
                }
            } catch (Exception ignored) {
            }

            // Last column, filled from iplData. Because this is the final block, an exception here
            // affects only the Ipl views.
            try {
                if (iplData != null) {
                    if (iplData.getM() != null) {
                        matchesIpl.setText(iplData.getM());
                    } else {
                        matchesIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getBi() != null) {
                        inningsIpl.setText(iplData.getBi());
                    } else {
                        inningsIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getBb() != null) {
                        ballsIpl.setText(iplData.getBb());
                    } else {
                        ballsIpl.setText(EMPTY_FIELD);
                    }
                    // Uses the same balls and economy fields as the other columns, so the rounding
                    // in getRuns applies equally.
                    runsIpl.setText(getRuns(iplData.getBb(),iplData.getE()));
                    if (iplData.getW() != null) {
                        wicketsIpl.setText(iplData.getW());
                    } else {
                        wicketsIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getBa() != null) {
                        averageIpl.setText(getRoundedValue(iplData.getBa()));
                    } else {
                        averageIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getE() != null) {
                        ecoIpl.setText(getRoundedValue(iplData.getE()));
                    } else {
                        ecoIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getBs() != null) {
                        // For example, a strike rate of "18.0" is shown as "18.0", since
                        // Float.toString keeps one decimal for whole values.
                        srIpl.setText(getRoundedValue(iplData.getBs()));
                    } else {
                        srIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getBm() != null) {
                        bbmIpl.setText(iplData.getBm());
                    } else {
                        bbmIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getFw() != null) {
                        fwIpl.setText(iplData.getFw());
                    } else {
                        fwIpl.setText(EMPTY_FIELD);
                    }
                    if (iplData.getTw() != null) {
                        twIpl.setText(iplData.getTw());
                    } else {
                        twIpl.setText(EMPTY_FIELD);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Android recreates fragments through a public no-argument constructor. This class therefore
     * takes its state from the host activity, not from constructor arguments.
     */
    public PlayerBowlingStatsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_player_bowling_stats,
                container, false);

        // Order matters here. Views must be bound before loadData, since the cached path calls
        // setData at once. The flags must be cleared before loadData, so that only results from
        // this round can open the drawing gate.
        findViews(fragmentView);
        initialisations();
        loadData();

        // The view is returned at once while any requests may still be pending. Their callbacks
        // fill it later.
        return fragmentView;
    }
}
