/*
 * Shows a live cricket scoreboard inside MatchActivity, fed by two Firebase Realtime Database
 * nodes that sit under the match key: a live-line node and a scorecard node. onCreateView binds
 * the views, resets state, wires the clicks, builds both references and redraws from data already
 * cached on MatchActivity. onResume registers fresh listeners, and onPause, onStop, onDestroy and
 * onDetach remove them. The first render waits until both sources have arrived; after that, each
 * live snapshot goes to setLiveData and each scorecard goes to setLiveDataRemaining. The two
 * passes share fields: the scorecard pass parses currentRuns, currentWickets and currentBalls, and
 * setLiveData reads them, while setLiveData sets typeStatusStr, which the scorecard pass needs to
 * draw targets and required rates.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.SessionHistoryTableAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.CurrentOversData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.LiveMatch3;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SessionHistoryTableData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamAndScore;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CurrentBallPossibleData;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class LiveLineSV3Fragment extends Fragment {
    private ProgressBar progressBar;
    private LinearLayout parent,noDetails;
    private ImageView audio,momImage;
    private TextView audioLanguage;
    /**
     * Match key copied from MatchActivity; it is the child name under both database roots and is
     * read again in onResume.
     */
    private String key;
    private FrameLayout tv;
    private ImageView powerPlayImg;
    private TextView score,    needText;
    private TextView overs, crr, rrr, target, lastWicket,currentTeam,
            currBowler, partnership, sideTargetTV;
    private TextView snYes, snNo, snOpen, snMin, snMax, snName, snBalls, snRuns;
    private TextView lambiYes, lambiNo,  lambiName, lambiBalls, lambiRuns;
    private GifImageView currBallGIF;
    private ImageView currBallImg;
    private TextView currBallTV;
    private LinearLayout llRRR,llSession,llLambi,llSessionLambiRates;
    private  View viewLambi;
    private HorizontalScrollView svRecentOvers;
    private LinearLayout llRecentOvers;
    private CardView favTestCard,favLimitedCard,momCard;
    private TextView favTeam1,rate1Team1,rate2Team1,favTeam2,
            rate1Team2,rate2Team2,rate1Draw,rate2Draw;
    private TextView favTeam,rate1,rate2;
    private TextView momName,momStats;
    private TextView bat1Name, bat1Runs, bat2Name, bat2Runs, bat1Balls,
            bat2Balls, bat1Fours, bat1Sixes, bat2Fours, bat2Sixes, bat1SR, bat2SR;
    private TextView details;
    /**
     * Both references are built once, in databases(), from the key held at that moment; the
     * listeners registered in onResume are attached to these same references.
     */
    private DatabaseReference matchDatabase,scorecardDatabase;

    private CurrentBallPossibleData currentBallPossibleData;
    /**
     * Maps upper-case ball codes to the text shown for them; setLiveData upper-cases the incoming
     * code before the lookup, so lower-case codes still match.
     */
    private HashMap<String, String> currBallHashMap = new HashMap<>();

    private RecyclerView sessionHistoryTable;

    /**
     * True while tv shows its normal drawable rather than a flash colour; each blink tick flips it
     * and swaps the background to match.
     */
    private boolean isNormal;

    /**
     * Kept as fields so the lifecycle methods can remove exactly the instances that were added;
     * onResume replaces both with new instances each time it runs.
     */
    private ValueEventListener valueEventListener,scorecardValueEventListener;
    private InterstitialAd interstitialAdFB;
    /**
     * Six toggles at 500 ms each give colour, normal, colour, normal, colour, normal, so a blink
     * always ends on the normal background.
     */
    private int blinkTicksLeft = 6;

    private TextToSpeech textToSpeech;
    /**
     * Mirrors the saved SPEAKER_MODE, true while spoken commentary is on; the speaker button reads
     * it to decide which way to toggle.
     */
    private boolean commentary;

    /**
     * Last rendered values, compared against new ones so unchanged data is not redrawn;
     * prevRecentOvers starts as null so the first snapshot always draws the recent-overs strip,
     * even when its current-over text is empty.
     */
    private String prevRecentOvers, prevSessionHistory, prevCurrentBall;

    /**
     * Overs counted since the last interstitial; every change is copied to activity.watchedOvers
     * so a recreated fragment carries the count on.
     */
    private int watchedOvers;

    /**
     * Parsed by setLiveDataRemaining from the last scorecard entry and read by setLiveData for
     * over announcements, session ball and run counts and the partnership; a failed parse keeps
     * the previous value.
     */
    private int currentRuns, currentWickets,currentBalls;

    private String typeStatusStr;

    /**
     * Both start true; the matching listener clears each one on its first delivery, and rendering
     * starts only once both are false.
     */
    private boolean isFirstTimeScorecard, isFirstTimeLiveLine;
    /**
     * Set when a snapshot starts being applied and cleared when its render pass finishes, so a
     * snapshot that arrives meanwhile is dropped rather than interleaved.
     */
    private boolean isLoadingScorecardData, isLoadingLiveLineData;
    /**
     * Fragment-side copy of the latest live snapshot; setLiveDataRemaining reads its DLS target,
     * so it must be set before a scorecard pass reaches the target section.
     */
    private LiveMatch3 liveMatch;
    /**
     * One entry per innings, in the order the scorecard snapshot lists its children; the last
     * entry is taken as the innings in progress.
     */
    private ArrayList<TeamAndScore> teamAndScores;
    /**
     * Two-line innings summary built at the end of each scorecard pass and shown by the details
     * dialog.
     */
    private String detailsStr;

    /**
     * True for English speech and the "ENG" label, false for Hindi; persisted as SPEAKER_LANGUAGE
     * 1 or 0.
     */
    private boolean isEnglish;

    public LiveLineSV3Fragment() {

    }


    /**
     * The order of these calls matters: views must be bound before initialisation sets the tv
     * background and the speaker icons, and initialisation must read key before databases() builds
     * the references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_live_line_s_v3, container, false);
        findViews(view);

        initialisation();
        clicks();
        databases();
        showLiveLineData();

        return view;
    }

    /**
     * Redraws from what MatchActivity cached when an earlier instance already received live data,
     * so a recreated view is not blank while it waits for listeners. initialisation has just reset
     * typeStatusStr to empty, so this scorecard pass hides the target and required-rate views;
     * setLiveData then restores typeStatusStr from the cached snapshot.
     */
    private void showLiveLineData() {
        MatchActivity activity = (MatchActivity) getActivity();
        if (activity==null)
            return;

        // firstTimeLiveLine is cleared by the first live snapshot or by a cancelled read;
        // noDataLiveLine is set only by a cancelled read, which is the case that shows the empty
        // state here.
        if (!activity.firstTimeLiveLine) {
            if (!activity.noDataLiveLine) {
                // Restoring the count here matters because initialisation has just zeroed it.
                watchedOvers = activity.watchedOvers;
                setLiveDataRemaining(activity.teamAndScores);
                setLiveData(activity.liveMatch);
            }else {
                noDetails.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Looks up a named FirebaseApp, which must have been initialised before this runs, because
     * FirebaseApp.getInstance with a name throws when no app of that name exists.
     */
    private void databases() {
        FirebaseApp firebaseApp = FirebaseApp.getInstance("ce-1182");
        matchDatabase = FirebaseDatabase.getInstance(firebaseApp)
                .getReference().child("sV3").child(key);

        scorecardDatabase = FirebaseDatabase.getInstance(firebaseApp)
                .getReference().child("sC3").child(key);
    }

    /**
     * Wires the speaker toggle, the language toggle and the details dialog; the first two persist
     * their state through the activity's SharedPreferences.
     */
    private void clicks() {
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MatchActivity activity = (MatchActivity) getActivity();
                if (activity==null)
                    return ;
                // apply() writes asynchronously, and setUpSpeaker reads the same keys back on the
                // next onResume.
                SharedPreferences.Editor editor = activity.sharedPreferences.edit();

                // Turning speech off shuts the engine down and nulls the field; setLiveData checks
                // for null before speaking, so nothing is announced until the engine is rebuilt.
                if (commentary) {
                    editor.putInt(Constants.SPEAKER_MODE,0);
                    editor.apply();
                    commentary = false;
                    audio.setImageResource(R.drawable.ic_speaker_off);
                    if (textToSpeech != null)
                        textToSpeech.shutdown();
                    textToSpeech = null;
                } else {
                    editor.putInt(Constants.SPEAKER_MODE,1);
                    editor.apply();
                    commentary = true;
                    audio.setImageResource(R.drawable.ic_speaker_on);
                    // initialiseTTS also sets commentary and the icon itself; any exception it
                    // lets through is swallowed here so the click never crashes.
                    try {
                        initialiseTTS();
                    } catch (Exception e) {
                    }
                }
            }
        });

        audioLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchActivity activity = (MatchActivity) getActivity();
                if (activity==null)
                    return ;

                // Language codes match setUpSpeaker: 0 means Hindi and 1 means English.
                SharedPreferences.Editor editor = activity.sharedPreferences.edit();
                if (isEnglish) {
                    audioLanguage.setText("HIN");
                    isEnglish = false;
                    editor.putInt(Constants.SPEAKER_LANGUAGE,0);
                    editor.apply();
                } else {
                    audioLanguage.setText("ENG");
                    isEnglish = true;
                    editor.putInt(Constants.SPEAKER_LANGUAGE,1);
                    editor.apply();
                }
                // With the speaker off only the saved language changes.
                if (!commentary)
                    return;
                // A language change takes effect by building a new engine, because the locale is
                // applied only in the onInit callback.
                try {
                    initialiseTTS();
                } catch (Exception e) {
                }
            }
        });

        // Builds a new dialog on every click, showing detailsStr as the most recent scorecard pass
        // left it.
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                View alertView = layoutInflater.inflate(R.layout.alert_view_details_live_line,
                        null);
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setView(alertView);
                // The window background is made transparent so that only the inflated layout's own
                // background is visible around the content.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView comment = alertView.findViewById(R.id.comment_alert_live_line);
                ImageView cancel = alertView.findViewById(R.id.cancel_alert_live_line);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                comment.setText(detailsStr);

                alertDialog.show();
            }
        });

    }

    /**
     * Resets per-view state for a fresh view; without an activity it returns before reading key,
     * so key and everything below stay unset.
     */
    private void initialisation() {
        MatchActivity activity = (MatchActivity) getActivity();
        if (activity==null)
            return ;

        valueEventListener = null;
        key = activity.key;

        typeStatusStr = "";
        // prevRecentOvers is null so the first draw always happens; the other two are empty
        // strings, so the first non-empty value differs from them and gets drawn.
        prevRecentOvers = null;
        prevSessionHistory = "";
        prevCurrentBall = "";

        // watchedOvers is zeroed here and then restored from the activity in showLiveLineData when
        // cached data exists.
        currentWickets = currentBalls = currentRuns = watchedOvers = 0;

        // blinkTicksLeft counts the background toggles left in the blink started by blinkScreen.
        blinkTicksLeft = 6;

        isLoadingScorecardData = isLoadingLiveLineData = false;
        isFirstTimeScorecard = isFirstTimeLiveLine = true;

        isNormal = true;
        // Starts tv on its normal drawable to match isNormal being true.
        tv.setBackgroundResource(R.drawable.bg_tv_live_line);

        teamAndScores = new ArrayList<>();

        currentBallPossibleData = new CurrentBallPossibleData();

        currBallHashMap = new HashMap<>();

        // Keys not listed here, such as any other '^' code, fall through in setLiveData and show
        // the raw code text; "U" and "TU" give the same label.
        currBallHashMap.put("O", "Over");

        currBallHashMap.put("WD", "Wide");
        currBallHashMap.put("WD1", "Wide plus single");
        currBallHashMap.put("WD2", "Wide plus double");
        currBallHashMap.put("WD3", "Wide plus triple");
        currBallHashMap.put("WD4", "Wide plus four");
        currBallHashMap.put("WD5", "Wide plus five");
        currBallHashMap.put("WD6", "Wide plus six");

        currBallHashMap.put("NB", "No Ball");
        currBallHashMap.put("NB1", "No Ball plus single");
        currBallHashMap.put("NB2", "No Ball plus double");
        currBallHashMap.put("NB3", "No Ball plus triple");
        currBallHashMap.put("NB4", "No Ball plus four");
        currBallHashMap.put("NB5", "No Ball plus five");
        currBallHashMap.put("NB6", "No Ball plus six");

        currBallHashMap.put("BY1", "Bye single");
        currBallHashMap.put("BY2", "Bye double");
        currBallHashMap.put("BY3", "Bye triple");
        currBallHashMap.put("BY4", "Bye four");
        currBallHashMap.put("BY5", "Bye five");
        currBallHashMap.put("BY6", "Bye six");

        currBallHashMap.put("RUKA", "Bowler Stopped");

        currBallHashMap.put("LB1", "Leg Bye single");
        currBallHashMap.put("LB2", "Leg Bye double");
        currBallHashMap.put("LB3", "Leg Bye triple");
        currBallHashMap.put("LB4", "Leg Bye four");
        currBallHashMap.put("LB5", "Leg Bye five");
        currBallHashMap.put("LB6", "Leg Bye six");

        currBallHashMap.put("FH", "Free Hit");
        currBallHashMap.put("CD", "Catch Drop");
        currBallHashMap.put("CC", "Covers Coming");
        currBallHashMap.put("BA", "Ball in air");
        currBallHashMap.put("NO", "Not Out");
        currBallHashMap.put("TU", "Third Umpire");
        currBallHashMap.put("U", "Third Umpire");
        currBallHashMap.put("F", "Fast Bowler Coming");
        currBallHashMap.put("S", "Spin Bowler Coming");
        currBallHashMap.put("E", "Players Entering");
        currBallHashMap.put("A", "Appeal");
        currBallHashMap.put("I", "Innings Break");
        currBallHashMap.put("P", "Player Injured");
        currBallHashMap.put("D", "Drizzle");

        currBallHashMap.put("^1", "Bowled Out");
        currBallHashMap.put("^2", "Caught Out");
        currBallHashMap.put("^3", "Caught and Bowled");
        currBallHashMap.put("^4", "Run Out");
        currBallHashMap.put("^5", "LBW Out");
        currBallHashMap.put("^6", "Hit Wicket");
        currBallHashMap.put("^8", "Stump Out");
        currBallHashMap.put("^9", "Mankaded");
        currBallHashMap.put("^11", "Retired Hurt");
        currBallHashMap.put("^12", "Retired Out");

        // Runs after the map is filled; it reads the saved speaker preferences and may start the
        // speech engine.
        setUpSpeaker();

    }

    /**
     * A new InterstitialAd is created on every call, after the previous one is destroyed; the
     * last one is destroyed in onDestroy. The ad is shown from onAdLoaded, so it
     * appears only once loading succeeds. Load errors are ignored.
     */
    private void showInterstitialAd() {

        if (interstitialAdFB != null)
            interstitialAdFB.destroy();
        interstitialAdFB = new InterstitialAd(getActivity(),
                getString(R.string.mid_innings_interstitial));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Reads the field at load time, so it shows whichever ad is current when loading
                // finishes.
                if (interstitialAdFB != null)
                    interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAdFB.loadAd(
                interstitialAdFB.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }


    /**
     * Flashes the tv background for a "4", "6" or "W" ball and does nothing for any other value.
     * Example for "6": colour at 0 ms, normal at 500, colour at 1000, normal at 1500, colour at
     * 2000, normal at 2500; the tick at 3000 sees zero and posts nothing more.
     */
    private void blinkScreen(String ball) {

        if (ball == null || ball.trim().equals(""))
            return;

        // Setting blinkTicksLeft back to 6 restarts the count. If a blink is already running, its
        // runnable also sees the new count and keeps toggling.
        blinkTicksLeft = 6;

        // Integer.MIN_VALUE acts as a "no colour chosen" sentinel, and the blink is started only
        // when one of the three cases replaced it.
        int color = Integer.MIN_VALUE;

        if (ball.equals("4")) {
            color = getResources().getColor(R.color.fade_blue);
        } else if (ball.equals("6")) {
            color = getResources().getColor(R.color.fade_purple);
        } else if (ball.equals("W")) {
            color = getResources().getColor(R.color.fade_red);
        }

        if (color != Integer.MIN_VALUE) {
            final Handler handler = new Handler();

            final int colorCode = color;
            // Forcing isNormal true makes the first tick always apply the flash colour, even if an
            // earlier blink left the flag false.
            isNormal = true;
            // The first tick runs with no delay, and each later tick is posted from inside run()
            // until blinkTicksLeft reaches zero.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (blinkTicksLeft > 0) {

                        if (isNormal) {
                            isNormal = false;
                            tv.setBackground(new ColorDrawable(colorCode));
                        } else {
                            isNormal = true;
                            tv.setBackgroundResource(R.drawable.bg_tv_live_line);
                        }

                        blinkTicksLeft--;
                        handler.postDelayed(this, 500);

                    }
                }
            }, 0);

        }


    }

    /**
     * Matches the ID against the activity's two team IDs and returns the short team name; an
     * empty, null or unknown ID gives "".
     */
    private String getTeamName(String teamID) {
        MatchActivity activity = (MatchActivity) getActivity();
        if (activity==null)
            return "";

        if (teamID==null || teamID.trim().equals(""))
            return "";

        if (teamID.equals(activity.team1ID)) {
            return activity.team1Name;
        } else if (teamID.equals(activity.team2ID)) {
            return activity.team2Name;
        } else {
            return "";
        }
    }

    /**
     * Turns "runs/wickets(balls" into overs notation, e.g. "123/4(75" splits into "123/4" and
     * "75", and 75 balls gives 12.3, so the result is "123/4(12.3)". Anything after '(' must parse
     * as a plain integer, and a missing '(' throws on parts[1]; either way the whole result is "".
     */
    private String getScore(String scoreStr) {

        if (scoreStr == null || scoreStr.trim().equals(""))
            return "";

        try {
            String[] parts = scoreStr.split("\\(");

            String answer = "";

            answer += parts[0];
            int balls = Integer.parseInt(parts[1].trim());

            answer += "(" + (balls / 6) + "." + (balls % 6) + ")";

            return answer;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Always replaces the engine: the old one is shut down before a new one is created. The locale
     * is set later, in onInit, and only when initialisation reports SUCCESS; the label is
     * refreshed there as well.
     */
    private void initialiseTTS() {

        try {
            if (textToSpeech != null)
                textToSpeech.shutdown();
            textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {

                        if (isEnglish) {
                            audioLanguage.setText("ENG");
                            try {
                                // onInit runs asynchronously, so the speaker may have been turned
                                // off and the field nulled before it arrives.
                                if (textToSpeech == null)
                                    return;
                                textToSpeech.setLanguage(Locale.ENGLISH);
                            } catch (Exception e) {
                            }
                        } else {
                            audioLanguage.setText("HIN");
                            try {
                                if (textToSpeech == null)
                                    return;
                                textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                            } catch (Exception e) {
                            }
                        }


                    }
                }
            });
            // commentary and the icon are set as soon as the engine is created, before onInit has
            // reported whether initialisation succeeded.
            commentary = true;
            audio.setImageResource(R.drawable.ic_speaker_on);
        } catch (Exception e) {

        }
    }

    /**
     * Looks in the activity's in-memory player map first and falls back to the local database
     * lookup; an empty or null key gives "".
     */
    private String getPlayer(String playerKey) {
        MatchActivity activity = (MatchActivity) getActivity();
        if (activity==null)
            return "";

        if (playerKey == null || playerKey.trim().equals(""))
            return "";

        if (activity.currPlayerMap.containsKey(playerKey)) {
            return activity.currPlayerMap.get(playerKey);
        } else {
            return getPlayerFromDB(playerKey);
        }
    }

    /**
     * Queries the activity's map database through CommonFunctions. An empty result triggers a
     * single reload of the player map per activity, guarded by isPlayerAgainLoaded, and returns ""
     * for now. Because nothing is cached for that key, a later render looks it up again.
     */
    private String getPlayerFromDB(String playerKey) {
        MatchActivity activity = (MatchActivity) getActivity();
        if (activity==null)
            return "";

        if (playerKey == null || playerKey.trim().equals(""))
            return "";

        String name = CommonFunctions.getPlayerFromDB(activity.mapDatabase, playerKey);

        if (name.equals("")) {
            if (!activity.isPlayerAgainLoaded) {
                activity.isPlayerAgainLoaded = true;
                CommonFunctions.loadPlayerMap(activity.sharedPreferences, activity.mapDatabase, activity.apiRequest,activity);
            }
            return "";
        }
        // Only non-empty names are cached, so a miss never hides a name that arrives later.
        activity.currPlayerMap.put(playerKey, name);
        return name;

    }

    /**
     * Firebase calls onDataChange once with the current value of the live-line node and again
     * after each change; each call rebuilds the live model from scratch.
     */
    private void setDatabaseListener() {

        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                MatchActivity activity = (MatchActivity) getActivity();
                if (activity==null)
                    return ;

                // Snapshots arriving while a previous one is still being applied are dropped. The
                // flag is cleared at the very end of setLiveData (or while the first render waits
                // for the scorecard), so an update that ends early leaves later snapshots ignored.
                if (isLoadingLiveLineData) return;

                isLoadingLiveLineData = true;

                // Two separate objects receive identical values: the fragment copy is passed to
                // setLiveData, which edits it in place, while the activity copy is kept for
                // showLiveLineData in a later instance. Building them new drops fields that are
                // absent from this snapshot.
                liveMatch = new LiveMatch3();
                activity.liveMatch = new LiveMatch3();

                for (DataSnapshot currentData : snapshot.getChildren()) {
                    String key = currentData.getKey().trim();
                    // A null child value becomes "", which every render section treats as "nothing
                    // to show".
                    String value = (currentData.getValue() != null) ? currentData.getValue().toString().trim() : "";

                    if (key.equals("B")) {
                        liveMatch.setB(value);
                        activity.liveMatch.setB(value);
                    } else if (key.equals("p")) {
                        liveMatch.setP(value);
                        activity.liveMatch.setP(value);
                    } else if (key.equals("q")) {
                        liveMatch.setQ(value);
                        activity.liveMatch.setQ(value);
                    } else if (key.equals("r")) {
                        liveMatch.setR(value);
                        activity.liveMatch.setR(value);
                    } else if (key.equals("s")) {
                        liveMatch.setS(value);
                        activity.liveMatch.setS(value);
                    } else if (key.equals("t")) {
                        liveMatch.setT(value);
                        activity.liveMatch.setT(value);
                    } else if (key.equals("b")) {
                        liveMatch.setB_fKey(value);
                        activity.liveMatch.setB_fKey(value);
                    } else if (key.equals("c")) {
                        liveMatch.setC(value);
                        activity.liveMatch.setC(value);
                    } else if (key.equals("S")) {
                        liveMatch.setSessionHistory(value);
                        activity.liveMatch.setSessionHistory(value);
                    } else if (key.equals("D")) {
                        liveMatch.setD(value);
                        activity.liveMatch.setD(value);
                    } else if (key.equals("A")) {
                        liveMatch.setA(value);
                        activity.liveMatch.setA(value);
                    } else if (key.equals("l")) {
                        liveMatch.setL(value);
                        activity.liveMatch.setL(value);
                    } else if (key.equals("m")) {
                        liveMatch.setM(value);
                        activity.liveMatch.setM(value);
                    } else if (key.equals("n")) {
                        liveMatch.setN(value);
                        activity.liveMatch.setN(value);
                    } else if (key.equals("x")) {
                        liveMatch.setX(value);
                        activity.liveMatch.setX(value);
                    } else if (key.equals("F")) {
                        liveMatch.setF(value);
                        activity.liveMatch.setF(value);
                    } else if (key.equals("R")) {
                        liveMatch.setRates(value);
                        activity.liveMatch.setRates(value);
                    } else if (key.equals("i")) {
                        liveMatch.setI(value);
                        activity.liveMatch.setI(value);
                    } else if (key.equals("D")) {
                        liveMatch.setD(value);
                        activity.liveMatch.setD(value);
                    } else if (key.equals("Z")) {
                        liveMatch.setZ(value);
                        activity.liveMatch.setZ(value);
                    } else if (key.equals("M")) {
                        liveMatch.setSessionOpenMinMax(value);
                        activity.liveMatch.setSessionOpenMinMax(value);
                    }else if (key.equals("j")) {
                        liveMatch.setInning1Score(value);
                        activity.liveMatch.setInning1Score(value);
                    }else if (key.equals("k")) {
                        liveMatch.setInning2Score(value);
                        activity.liveMatch.setInning2Score(value);
                    }else if (key.equals("J")) {
                        liveMatch.setInning3Score(value);
                        activity.liveMatch.setInning3Score(value);
                    }else if (key.equals("K")) {
                        liveMatch.setInning4Score(value);
                        activity.liveMatch.setInning4Score(value);
                    }else if (key.equals("T")) {
                        liveMatch.setDlsTarget(value);
                        activity.liveMatch.setDlsTarget(value);
                    }else if (key.equals("a")) {
                        liveMatch.setTeamIds(value);
                        activity.liveMatch.setTeamIds(value);
                    }else if (key.equals("mm")) {
                        liveMatch.setMom(value);
                        activity.liveMatch.setMom(value);
                    }

                }

                // Lets a recreated fragment redraw from the activity cache through
                // showLiveLineData.
                activity.firstTimeLiveLine = false;

                // The first live-line snapshot only marks itself ready. Rendering waits in
                // loadDataFirstTime until the scorecard has also arrived; until then each snapshot
                // replaces the one kept and later ones are taken.
                if (isFirstTimeLiveLine || isFirstTimeScorecard) {
                    isFirstTimeLiveLine = false;
                    isLoadingLiveLineData = false;
                    loadDataFirstTime();
                } else {
                    setLiveData(liveMatch);
                }
            }

            // A cancelled live read marks the match as having no live line on the activity, so
            // later instances also show the empty state instead of waiting.
            @Override
            public void onCancelled(DatabaseError error) {
                MatchActivity activity = (MatchActivity) getActivity();
                if (activity!=null){
                    activity.noDataLiveLine = true;
                    activity.firstTimeLiveLine = false;
                    progressBar.setVisibility(View.GONE);
                    noDetails.setVisibility(View.VISIBLE);
                    parent.setVisibility(View.GONE);
                }

            }
        };

        matchDatabase.addValueEventListener(valueEventListener);

    }

    /**
     * Rebuilds the innings list from each scorecard snapshot, keeping only the team ID (child "c")
     * and the score string (child "d") of every innings; other children are ignored.
     */
    private void setDatabaseListenerScorecard() {

        scorecardValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                MatchActivity activity = (MatchActivity) getActivity();
                if (activity==null)
                    return ;

                if (isLoadingScorecardData) return;

                isLoadingScorecardData = true;

                // The same TeamAndScore objects are added to both lists, so the activity cache
                // always matches what this fragment renders.
                teamAndScores.clear();
                activity.teamAndScores.clear();

                for (DataSnapshot currentInnings : snapshot.getChildren()) {
                    TeamAndScore teamAndScore = new TeamAndScore();

                    for (DataSnapshot current : currentInnings.getChildren()) {
                        String key = current.getKey();

                        if (key.equals("c")) {
                            teamAndScore.setTeamID(current.getValue().toString());
                        } else if (key.equals("d")) {
                            teamAndScore.setScore(current.getValue().toString());
                        }

                    }
                    teamAndScores.add(teamAndScore);
                    activity.teamAndScores.add(teamAndScore);
                }

                // Until the first live-line snapshot is in, each scorecard replaces the one kept.
                if (isFirstTimeScorecard || isFirstTimeLiveLine) {
                    isFirstTimeScorecard = false;
                    isLoadingScorecardData = false;
                    loadDataFirstTime();
                } else {
                    // Later scorecards only redraw the score, target and summary;
                    // setLiveDataRemaining clears the loading flag at its end, or early when the
                    // list is empty.
                    setLiveDataRemaining(teamAndScores);
                }

            }

            // A cancelled scorecard read ends the wait, so the live line renders without scores.
            @Override
            public void onCancelled(DatabaseError error) {
                if (getActivity() == null)
                    return;
                isFirstTimeScorecard = false;
                loadDataFirstTime();
            }
        };


        scorecardDatabase.addValueEventListener(scorecardValueEventListener);

    }

    /**
     * Does nothing until both first deliveries are in, and then renders once, so the live view
     * never draws with unknown scores.
     */
    private void loadDataFirstTime() {

        if (!isFirstTimeLiveLine && !isFirstTimeScorecard) {

            noDetails.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            parent.setVisibility(View.VISIBLE);

            // Scorecard first, so that currentRuns and currentBalls exist for setLiveData. Then
            // the live pass sets typeStatusStr and the DLS data, and the second scorecard pass can
            // draw the target and required-rate views. One try covers all three calls, so an
            // exception skips whatever remains.
            try {
                setLiveDataRemaining(teamAndScores);
                setLiveData(liveMatch);
                setLiveDataRemaining(teamAndScores);
            }catch (Exception e){}

        }
    }

    /**
     * Binds every view this fragment updates; it must run before anything touches a view field.
     */
    private void findViews(View view) {

        progressBar = view.findViewById(R.id.progress_bar_live_line);
        parent = view.findViewById(R.id.parent_live_line);
        noDetails = view.findViewById(R.id.no_live_line_live_line_fragment);

        tv = view.findViewById(R.id.tv);
        powerPlayImg = view.findViewById(R.id.ic_pp_live_line);

        audio = view.findViewById(R.id.audio);
        audioLanguage = view.findViewById(R.id.audio_language);

        currentTeam = view.findViewById(R.id.team1_code_live_line);
        score = view.findViewById(R.id.score1_live_line);
        overs = view.findViewById(R.id.overs);

        details = view.findViewById(R.id.view_details_live_line);

        momCard = view.findViewById(R.id.mom_card);
        momImage = view.findViewById(R.id.mom_image);
        momName = view.findViewById(R.id.mom_name);
        momStats = view.findViewById(R.id.mom_stats);

        currBallGIF = view.findViewById(R.id.gif_live_line);
        currBallImg = view.findViewById(R.id.ll_current_ball_live_line);
        currBallTV = view.findViewById(R.id.curr_ball_tv_live_line);

        llRRR = view.findViewById(R.id.ll_rrr_live_line);
        needText = view.findViewById(R.id.need_comment_live_line);
        rrr = view.findViewById(R.id.rrr_live_line);
        crr = view.findViewById(R.id.crr_live_line);
        target = view.findViewById(R.id.target);
        sideTargetTV = view.findViewById(R.id.side_target);

        svRecentOvers = view.findViewById(R.id.sv_recent);
        llRecentOvers = view.findViewById(R.id.ll_recent);

        favLimitedCard = view.findViewById(R.id.fav_limited_card);
        favTeam = view.findViewById(R.id.fav_team1_live_line);
        rate1 = view.findViewById(R.id.rate1_live_line);
        rate2 = view.findViewById(R.id.rate2_live_line);

        favTestCard = view.findViewById(R.id.fav_test_card);
        favTeam1 = view.findViewById(R.id.fav_team1);
        rate1Team1 = view.findViewById(R.id.rate1_team1);
        rate2Team1 = view.findViewById(R.id.rate2_team1);
        favTeam2 = view.findViewById(R.id.fav_team2);
        rate1Team2 = view.findViewById(R.id.rate1_team2);
        rate2Team2 = view.findViewById(R.id.rate2_team2);
        rate1Draw = view.findViewById(R.id.rate1_draw);
        rate2Draw = view.findViewById(R.id.rate2_draw);

        llSessionLambiRates=view.findViewById(R.id.session_lambi_rates);
        llSession=view.findViewById(R.id.ll_session_live_line);
        snName = view.findViewById(R.id.session_name_live_line);
        snNo = view.findViewById(R.id.sn1_live_line);
        snYes = view.findViewById(R.id.sn2_live_line);
        snBalls = view.findViewById(R.id.balls_sn);
        snRuns = view.findViewById(R.id.runs_sn);
        snOpen = view.findViewById(R.id.session_open_live_line);
        snMin = view.findViewById(R.id.session_min_live_line);
        snMax = view.findViewById(R.id.session_max_live_line);

        viewLambi=view.findViewById(R.id.view_lambi);
        llLambi=view.findViewById(R.id.ll_lambi_live_line);
        lambiName = view.findViewById(R.id.lambi_name_live_line);
        lambiNo = view.findViewById(R.id.lambi1_live_line);
        lambiYes = view.findViewById(R.id.lambi2_live_line);
        lambiBalls = view.findViewById(R.id.balls_lambi);
        lambiRuns = view.findViewById(R.id.runs_lambi);

        bat1Name = view.findViewById(R.id.player1_name_live_line);
        bat1Runs = view.findViewById(R.id.player1_run_live_line);
        bat1Balls = view.findViewById(R.id.player1_balls_live_line);
        bat1Fours = view.findViewById(R.id.player1_4s_live_line);
        bat1Sixes = view.findViewById(R.id.player1_6s_live_line);
        bat1SR = view.findViewById(R.id.player1_sr_live_line);

        bat2Name = view.findViewById(R.id.player2_name_live_line);
        bat2Runs = view.findViewById(R.id.player2_run_live_line);
        bat2Balls = view.findViewById(R.id.player2_balls_live_line);
        bat2Fours = view.findViewById(R.id.player2_4s_live_line);
        bat2Sixes = view.findViewById(R.id.player2_6s_live_line);
        bat2SR = view.findViewById(R.id.player2_sr_live_line);

        lastWicket = view.findViewById(R.id.last_wicket_live_line);
        partnership = view.findViewById(R.id.partnership_live_line);
        currBowler = view.findViewById(R.id.curr_bowler_live_line);

        sessionHistoryTable = view.findViewById(R.id.session_history_table);
    }


    /**
     * Applies one live snapshot to the screen, section by section: match type, current ball and
     * speech, player of the match, recent overs, rates, session rows, batters, last wicket and
     * partnership, bowler, and session history. It makes the content visible even for a null
     * model, and its last line clears isLoadingLiveLineData, so returning early skips that.
     */
    public void setLiveData(LiveMatch3 liveMatch) {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity==null)
            return ;

        noDetails.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        parent.setVisibility(View.VISIBLE);
        if (liveMatch == null) return;

        if (liveMatch.getI() == null || liveMatch.getI().trim().equals("")) {

        } else {
            try {
                // a trailing '*' marks an active power play
                if (liveMatch.getI().charAt(liveMatch.getI().length() - 1) == '*') {
                    // The marker is stripped from the model object itself, so this object no
                    // longer carries it once this call has run.
                    liveMatch.setI(liveMatch.getI().substring(0, liveMatch.getI().length() - 1));
                    powerPlayImg.setVisibility(View.VISIBLE);
                } else {
                    powerPlayImg.setVisibility(View.GONE);
                }
                String[] parts = liveMatch.getI().trim().split("/");
                String scoreStr = "";
                String statusStr = "";
                String groundStr = "";
                if (parts.length >= 1) {
                    typeStatusStr = parts[0].trim();
                }
                if (parts.length >= 2) {
                    parts = parts[1].split("\\.");
                    if (parts.length >= 1)
                        groundStr = parts[0];
                    if (parts.length >= 2)
                        scoreStr = parts[1];
                    if (parts.length >= 3)
                        statusStr = parts[2];
                }
            } catch (Exception e) {
            }
        }

        if (liveMatch.getB() == null || liveMatch.getB().trim().equals("")) {

        } else {

            // Upper-cased and trimmed before comparing, so re-sent snapshots with the same ball do
            // not re-animate, re-speak or count another over.
            String currentBall = liveMatch.getB().toUpperCase().trim();

            if (!currentBall.equals(prevCurrentBall)) {

                // All three current-ball views are hidden first, so exactly one of them is visible
                // after the chain below.
                currBallTV.setVisibility(View.GONE);
                currBallGIF.setVisibility(View.GONE);
                currBallImg.setVisibility(View.GONE);

                if (currentBall.equals("B")) {
                    currBallImg.setVisibility(View.VISIBLE);
                    currBallImg.setImageResource(R.drawable.run_ball);
                } else if (currentBall.equals("0")) {
                    currBallTV.setVisibility(View.VISIBLE);
                    currBallTV.setText("Dot Ball(0 Runs)");
                } else if (currentBall.equals("1")) {
                    currBallGIF.setVisibility(View.VISIBLE);
                    currBallGIF.setImageResource(R.drawable.run_1);
                } else if (currentBall.equals("2")) {
                    currBallGIF.setVisibility(View.VISIBLE);
                    currBallGIF.setImageResource(R.drawable.run_2);
                } else if (currentBall.equals("3")) {
                    currBallGIF.setVisibility(View.VISIBLE);
                    currBallGIF.setImageResource(R.drawable.run_3);
                } else if (currentBall.equals("4")) {
                    currBallGIF.setVisibility(View.VISIBLE);
                    currBallGIF.setImageResource(R.drawable.run_4);
                } else if (currentBall.equals("5")) {
                    currBallGIF.setVisibility(View.VISIBLE);
                    currBallGIF.setImageResource(R.drawable.run_5);
                } else if (currentBall.equals("6")) {
                    currBallGIF.setVisibility(View.VISIBLE);
                    currBallGIF.setImageResource(R.drawable.run_6);
                } else if (currentBall.equals("7")) {
                    currBallGIF.setVisibility(View.VISIBLE);
                    currBallGIF.setImageResource(R.drawable.run_7);
                } else if (currentBall.equals("8")) {
                    currBallGIF.setVisibility(View.VISIBLE);
                    currBallGIF.setImageResource(R.drawable.run_8);
                } else if (currentBall.equals("W")) {
                    currBallImg.setVisibility(View.VISIBLE);
                    currBallImg.setImageResource(R.drawable.run_wicket);
                } else if (currBallHashMap.containsKey(currentBall.toUpperCase())) {
                    currBallTV.setVisibility(View.VISIBLE);
                    currBallTV.setText(currBallHashMap.get(currentBall.toUpperCase()));
                } else {
                    currBallTV.setVisibility(View.VISIBLE);
                    currBallTV.setText(liveMatch.getB());
                }


                prevCurrentBall = currentBall;

                // Speaks only while the engine exists. stop() and QUEUE_FLUSH discard any earlier
                // announcement that is still playing. Codes missing from the English table are
                // spoken as the raw code.
                if (textToSpeech != null) {

                    textToSpeech.stop();

                    String speakString = prevCurrentBall;

                    if (currentBallPossibleData.getCurrentBallEng().containsKey(prevCurrentBall)) {
                        if (isEnglish) {
                            speakString = currentBallPossibleData.getCurrentBallEng().get(prevCurrentBall);
                        } else {
                            speakString = currentBallPossibleData.getCurrentBallHindi().get(prevCurrentBall);
                        }
                    }
                    textToSpeech.speak(speakString, TextToSpeech.QUEUE_FLUSH, null);
                }


                // An over ends on "O" or on any code whose lower-case form contains "over"; this
                // is the only place watchedOvers grows.
                if (prevCurrentBall.equals("O") ||
                        prevCurrentBall.toLowerCase().contains("over")) {


                    if (currentRuns != -1 && currentWickets != -1) {

                        if (textToSpeech != null) {
                            textToSpeech.stop();

                            // The score comes from the latest scorecard pass, e.g. "Over. 87 for
                            // 3" in English; the other branch speaks a fixed prefix with the same
                            // two numbers.
                            String speakString = "";

                            if (isEnglish) {
                                speakString = "Over. " + currentRuns + " for " + currentWickets;
                            } else {
                                speakString = "" + "\u0913\u0935\u0930. " + currentRuns + " \u092a\u0930 " + currentWickets;
                            }

                            textToSpeech.speak(speakString, TextToSpeech.QUEUE_FLUSH, null);
                        }

                    }
                    watchedOvers++;
                    activity.watchedOvers = watchedOvers;
                }

                // A break code ("I", "time out" or anything containing "break") shows an ad only
                // if at least one over was counted since the last ad, and then restarts the count.
                try {
                    if ((prevCurrentBall.equals("I")
                            || prevCurrentBall.trim().toLowerCase().equals("time out")
                            || prevCurrentBall.trim().toLowerCase().contains("break"))
                            && watchedOvers > 0) {
                        showInterstitialAd();
                        watchedOvers = 0;
                        activity.watchedOvers = watchedOvers;
                    }
                } catch (Exception e) {

                }

                // Example: the fifth over-ending ball since the last ad takes the count from 4 to
                // 5, an ad is requested, and the count goes back to 0.
                if (watchedOvers >= 5) {
                    showInterstitialAd();
                    watchedOvers = 0;
                    activity.watchedOvers = watchedOvers;
                }
            }
        }

        //mom
        if (liveMatch.getMom() == null || liveMatch.getMom().trim().equals("")) {
            momCard.setVisibility(View.GONE);
        } else {
            try {
                momCard.setVisibility(View.VISIBLE);
                String[] parts = liveMatch.getMom().split("\\.");
                String playerKey = parts[0];
                String battingKey = parts[2];
                String bowlingKey = parts[3];
                String playerName = getPlayer(playerKey);

                momName.setText(playerName);
                String battingStr = "";
                String bowlingStr = "";

                // Each figure may hold two innings separated by '^', and "-" marks an empty one.
                // Example: batting "45^12" with bowling "-" gives "45 & 12"; adding bowling "3"
                // gives "45 & 12 and 3".
                parts = battingKey.split("\\^");
                if (!parts[0].equals("-")) {
                    battingStr += parts[0];
                }
                if (parts.length == 2) {
                    if (!parts[1].equals("-")) {
                        battingStr += " & " + parts[1];
                    }
                }

                parts = bowlingKey.split("\\^");
                if (!parts[0].equals("-")) {
                    bowlingStr += parts[0];
                }
                if (parts.length == 2) {
                    if (!parts[1].equals("-")) {
                        bowlingStr += " & " + parts[1];
                    }
                }

                if (!battingStr.equals("") && !bowlingStr.equals("")) {
                    battingStr += " and " + bowlingStr;
                } else {
                    battingStr += bowlingStr;
                }
                momStats.setText(battingStr);

                try {
                    // The image URL is the base string resource followed by the player key and
                    // ".png".
                    CommonFunctions.loadImage(activity.getString(R.string.PLAYER_IMAGE_BASE_URL) + playerKey + ".png", momImage);
                } catch (Exception e) {
                }

                // The click listener captures the values from this render.
                momCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        intent.putExtra("playerID", playerKey);
                        intent.putExtra("playerName", playerName);
                        intent.putExtra("country", "");
                        startActivity(intent);

                    }
                });

            } catch (Exception e) {

            }
        }

        // L, M and N each hold "overNumber:balls"; an entry that does not parse is skipped, so the
        // strip shows only the overs that parsed.
        ArrayList<CurrentOversData> currentOversDataArrayList = new ArrayList<>();
        if (liveMatch.getL() == null || liveMatch.getL().trim().equals("")) {

        } else {
            try {
                String[] parts = liveMatch.getL().trim().split("\\:");
                int overNumber = Integer.parseInt(parts[0].trim());
                String overData = parts[1];
                CurrentOversData currentOversData = new CurrentOversData(overNumber, overData);
                currentOversDataArrayList.add(currentOversData);
            } catch (Exception e) {
            }
        }

        if (liveMatch.getM() == null || liveMatch.getM().trim().equals("")) {

        } else {
            try {
                String[] parts = liveMatch.getM().trim().split("\\:");
                int overNumber = Integer.parseInt(parts[0].trim());
                String overData = parts[1];
                CurrentOversData currentOversData = new CurrentOversData(overNumber, overData);
                currentOversDataArrayList.add(currentOversData);
            } catch (Exception e) {
            }
        }

        if (liveMatch.getN() == null || liveMatch.getN().trim().equals("")) {

        } else {
            try {
                String[] parts = liveMatch.getN().trim().split("\\:");
                int overNumber = Integer.parseInt(parts[0].trim());
                String overData = parts[1];
                CurrentOversData currentOversData = new CurrentOversData(overNumber, overData);
                currentOversDataArrayList.add(currentOversData);
            } catch (Exception e) {
            }
        }

        // After sorting with CurrentOversData.comp, the last element supplies the number the over
        // in progress builds on.
        Collections.sort(currentOversDataArrayList, CurrentOversData.comp);

        String currKey = "";
        if (liveMatch.getA() == null || liveMatch.getA().equals("")) {

        } else {

            // The in-progress over gets the next number, e.g. 13 after a last completed over 12,
            // or 1 when no completed over parsed.
            currKey = liveMatch.getA().trim();

            int currNumber = 0;
            if (currentOversDataArrayList.size() != 0) {
                currNumber = currentOversDataArrayList.get(currentOversDataArrayList.size() - 1).getOver();
            }
            currNumber++;
            String currData = liveMatch.getA().trim();


            currentOversDataArrayList.add(new CurrentOversData(currNumber, currData));
        }

        // The strip is rebuilt only when the in-progress over text changes; a change confined to
        // L, M or N does not redraw it by itself.
        if (prevRecentOvers == null || !prevRecentOvers.equals(currKey)) {
            setRecentOvers(currentOversDataArrayList);
        }

        prevRecentOvers = currKey.trim();

        // Rates are hidden for the "Match" type and for finished matches; a Test shows the
        // three-way card and every other type shows the single-team card.
        String type = CommonFunctions.getMatchTypeFromN(typeStatusStr);
        if (type.equals("Match") || CommonFunctions.getMatchStatus(typeStatusStr).equals("finished")) {
            favLimitedCard.setVisibility(View.GONE);
            favTestCard.setVisibility(View.GONE);
        } else {

            if (type.equals("Test")) {
                favLimitedCard.setVisibility(View.GONE);
                favTestCard.setVisibility(View.VISIBLE);
                if (liveMatch.getF() == null || liveMatch.getF().trim().equals("")
                        || liveMatch.getRates() == null || liveMatch.getRates().trim().equals("")
                        || getActivity() == null)
                    favTestCard.setVisibility(View.GONE);
                else {

                    // Each '.'-separated part drops its first character to get a team ID, and an
                    // ID other than team1's is shown as team2. The rates then split on ',' into up
                    // to three "a-b" pairs: team one, team two and draw.
                    String[] parts = liveMatch.getF().trim().split("\\.");
                    String favTeam1Str = "";
                    String favTeam2Str = "";

                    if (parts.length >= 1) {
                        favTeam1Str = parts[0].substring(1);
                    }
                    if (parts.length >= 2) {
                        favTeam2Str = parts[1].substring(1);
                    }

                    String ratesStr = liveMatch.getRates();

                    parts = ratesStr.split(",");

                    String favTeam;

                    if (favTeam1Str.equals(activity.team1ID)) {
                        favTeam = activity.team1Name;
                    } else {
                        favTeam = activity.team2Name;
                    }
                    favTeam1.setText(favTeam);
                    if (parts.length >= 1) {

                        String[] rates = parts[0].split("-");

                        if (rates.length >= 1) {
                            rate1Team1.setText(rates[0]);
                        }

                        if (rates.length >= 2) {
                            rate2Team1.setText(rates[1]);
                        }

                    }

                    if (favTeam2Str.equals(activity.team1ID)) {
                        favTeam = activity.team1Name;
                    } else {
                        favTeam = activity.team2Name;
                    }
                    favTeam2.setText(favTeam);
                    if (parts.length >= 2) {

                        String[] rates = parts[1].split("-");

                        if (rates.length >= 1) {
                            rate1Team2.setText(rates[0]);
                        }

                        if (rates.length >= 2) {
                            rate2Team2.setText(rates[1]);
                        }

                    }



                    if (parts.length >= 3) {

                        String[] rates = parts[2].split("-");

                        if (rates.length >= 1) {
                            rate1Draw.setText(rates[0]);
                        }

                        if (rates.length >= 2) {
                            rate2Draw.setText(rates[1]);
                        }

                    }

                }

            } else {
                favLimitedCard.setVisibility(View.VISIBLE);
                favTestCard.setVisibility(View.GONE);
                if (liveMatch.getF() == null || liveMatch.getF().trim().equals("")
                        || liveMatch.getRates() == null || liveMatch.getRates().trim().equals("")
                        || getActivity() == null)
                    favLimitedCard.setVisibility(View.GONE);
                else {
                    // The favourite's full name is used here, unlike the short names in the Test
                    // card. Rates come as "x+y", and the second figure shown is x plus y, e.g.
                    // "45+3" shows 45 and 48.
                    String favTeamStr = liveMatch.getF().trim().substring(1);
                    favTeam.setText((favTeamStr.equals(activity.team1ID) ? activity.team1FullName : activity.team2FullName));
                    String[] parts = liveMatch.getRates().trim().split("\\+");

                    try {
                        int rateOne = 0, rateTwo = 0;
                        if (parts.length >= 1) {

                            rateOne = Integer.parseInt(parts[0].trim());
                        }
                        if (parts.length >= 2) {

                            rateTwo = Integer.parseInt(parts[1].trim());
                            rateTwo += rateOne;
                        }

                        rate1.setText("" + rateOne);
                        rate2.setText("" + rateTwo);
                    } catch (Exception e) {
                    }

                }

            }
        }

        // Session rows need both D and Z and a match that is not finished. D gives the over counts
        // for the session row and the longer row, and Z gives the matching "no+delta" pairs in the
        // same order.
        if (liveMatch.getD() == null || liveMatch.getD().equals("") || liveMatch.getZ() == null
                || liveMatch.getZ().equals("") || CommonFunctions.getMatchStatus(typeStatusStr).equals("finished")) {
            llSessionLambiRates.setVisibility(View.GONE);
        }else {
            llSessionLambiRates.setVisibility(View.VISIBLE);
            llSession.setVisibility(View.GONE);
            viewLambi.setVisibility(View.GONE);
            llLambi.setVisibility(View.GONE);
            String[] dSplit = liveMatch.getD().trim().split(",");
            if (dSplit.length>=1){
                llSession.setVisibility(View.VISIBLE);
                snName.setText(dSplit[0]+" Over Session");
            }
            if (dSplit.length>=2){
                viewLambi.setVisibility(View.VISIBLE);
                llLambi.setVisibility(View.VISIBLE);
                lambiName.setText(dSplit[1]+" Over Runs");
            }

            String[] zSplit= liveMatch.getZ().trim().split(",");
            if (zSplit.length>=1){
                // Worked example: D "6,20", Z "52+1,170+2", 40 runs from 27 balls. The session row
                // shows 52 and 53, and 53 - 40 = 13 runs are needed from 6*6 - 27 = 9 balls. When
                // both numbers are not positive, the earlier texts stay.
                String yesNoSplit[]=zSplit[0].trim().split("\\+");
                try {
                    int no=0,yes=0;
                    if (yesNoSplit.length >= 1) {
                        no = Integer.parseInt(yesNoSplit[0].trim());
                    }
                    if (yesNoSplit.length >= 2) {

                        yes = Integer.parseInt(yesNoSplit[1].trim());
                        yes += no;
                    }
                    if (no>0 && yes>0){
                        snNo.setText(""+no);
                        snYes.setText(""+yes);
                        if (currentRuns != -1 && currentBalls != -1) {
                            int balls = Integer.parseInt(dSplit[0].trim())*6 - currentBalls;
                            int runs = yes - currentRuns;

                            // Past the row's over count, or above its run line, both counts are
                            // blanked rather than shown as negative.
                            if (balls >= 0 && runs >= 0) {
                                snBalls.setText("" + balls);
                                snRuns.setText("" + runs);
                            } else {
                                snBalls.setText("");
                                snRuns.setText("");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            if (zSplit.length>=2){
                String yesNoSplit[]=zSplit[1].trim().split("\\+");
                try {
                    int no=0,yes=0;
                    if (yesNoSplit.length >= 1) {
                        no = Integer.parseInt(yesNoSplit[0].trim());
                    }
                    if (yesNoSplit.length >= 2) {

                        yes = Integer.parseInt(yesNoSplit[1].trim());
                        yes += no;
                    }
                    if (no>0 && yes>0){
                        lambiNo.setText(""+no);
                        lambiYes.setText(""+yes);
                        if (currentRuns != -1 && currentBalls != -1) {
                            int balls = Integer.parseInt(dSplit[1].trim())*6 - currentBalls;
                            int runs = yes - currentRuns;
                            if (balls >= 0 && runs >= 0) {
                                lambiBalls.setText("" + balls);
                                lambiRuns.setText("" + runs);
                            } else {
                                lambiBalls.setText("");
                                lambiRuns.setText("");
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }

            if (liveMatch.getSessionOpenMinMax() == null
                    || liveMatch.getSessionOpenMinMax().trim().equals("")) {

            } else {
                // Expects "open.min.max"; each part is labelled separately, so a shorter value
                // updates only the labels it reaches.
                String[] openMinMax = liveMatch.getSessionOpenMinMax().trim().split("\\.");
                try {
                    if (openMinMax.length >= 1)
                        snOpen.setText("Open: " + openMinMax[0]);
                    if (openMinMax.length >= 2)
                        snMin.setText("Min: " + openMinMax[1]);
                    if (openMinMax.length >= 3)
                        snMax.setText("Max: " + openMinMax[2]);

                } catch (Exception e) {
                }
            }
        }

        // No batter data resets both rows to zero and replaces their name listeners with no-ops,
        // so tapping a stale name opens nothing.
        if (liveMatch.getP() == null || liveMatch.getP().equals("")) {
            bat1Name.setText("");
            bat1Runs.setText("0");
            bat1Balls.setText("0");
            bat1Fours.setText("0");
            bat1Sixes.setText("0");
            bat1SR.setText("0.0");
            bat1Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            bat2Name.setText("");
            bat2Runs.setText("0");
            bat2Balls.setText("0");
            bat2Fours.setText("0");
            bat2Sixes.setText("0");
            bat2SR.setText("0.0");
            bat2Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } else {

            // P holds up to two '.'-separated player keys; Q and R feed the first row and S and T
            // feed the second.
            String[] batter = liveMatch.getP().split("\\.");

            if (batter.length >= 1) {
                setBatsmanDetails(batter[0], liveMatch.getQ(), liveMatch.getR(), bat1Name,
                        bat1Runs, bat1Balls, bat1Fours, bat1Sixes, bat1SR);
            } else {
                bat1Name.setText("");
                bat1Runs.setText("0");
                bat1Balls.setText("0");
                bat1Fours.setText("0");
                bat1Sixes.setText("0");
                bat1SR.setText("0.0");
                bat1Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            if (batter.length >= 2) {
                setBatsmanDetails(batter[1], liveMatch.getS(), liveMatch.getT(), bat2Name,
                        bat2Runs, bat2Balls, bat2Fours, bat2Sixes, bat2SR);
            } else {
                bat2Name.setText("");
                bat2Runs.setText("0");
                bat2Balls.setText("0");
                bat2Fours.setText("0");
                bat2Sixes.setText("0");
                bat2SR.setText("0.0");
                bat2Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

        }

        // Without a last-wicket value, the partnership is the whole innings score, shown whenever
        // either batter key is non-empty.
        if (liveMatch.getX() == null || liveMatch.getX().trim().equals("")) {

            lastWicket.setText("");

            if (liveMatch.getP() == null || liveMatch.getP().trim().equals("")) {
                partnership.setText("");
            } else {

                String[] parts = liveMatch.getP().trim().split("\\.");

                boolean isPlayer = false;

                if ((parts.length >= 1 && !parts[0].trim().equals("")) || (parts.length >= 2 && !parts[1].trim().equals(""))) {
                    isPlayer = true;
                }

                if (isPlayer && currentRuns >= 0 && currentBalls >= 0) {
                    partnership.setText(currentRuns + "(" + currentBalls + ")");
                } else {
                    partnership.setText("");
                }

            }

        } else {

            // Shown as "short name part1(part2)"; the listener captures this parts array, so it
            // opens the player from this render.
            String[] parts = liveMatch.getX().trim().split("\\.");

            String lastWicketStr = "";

            try {

                lastWicketStr += CommonFunctions.getPlayerShortName(getPlayer(parts[0])) + " ";

                lastWicketStr += parts[1];

                lastWicketStr += "(" + parts[2] + ")";

            } catch (Exception e) {
            }

            lastWicket.setText(lastWicketStr);

            lastWicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.putExtra("playerID", parts[0]);
                    intent.putExtra("playerName", getPlayer(parts[0]));
                    intent.putExtra("country", "");
                    startActivity(intent);

                }
            });

            try {

                if (liveMatch.getP() == null || liveMatch.getP().trim().equals("")) {
                    partnership.setText("");
                } else {

                    String[] batters = liveMatch.getP().trim().split("\\.");

                    boolean isPlayer = false;

                    if ((batters.length >= 1 && !batters[0].trim().equals("")) || (batters.length >= 2 && !batters[1].trim().equals(""))) {
                        isPlayer = true;
                    }

                    if (isPlayer) {
                        // score and balls at the fall of the last wicket
                        int partnershipRuns = 0;
                        partnershipRuns = Integer.parseInt(parts[3].trim());
                        int partnershipBalls = 0;
                        partnershipBalls = Integer.parseInt(parts[4].trim());

                        // Example: 150 runs from 200 balls now, with the last wicket at 120 runs
                        // and 170 balls, gives a partnership of 30(30); a negative difference
                        // blanks the text.
                        int runs = currentRuns - partnershipRuns;

                        int balls = currentBalls - partnershipBalls;

                        if (runs >= 0 && balls >= 0) {
                            partnership.setText(runs + "(" + balls + ")");
                        } else {
                            partnership.setText("");
                        }
                    } else {
                        partnership.setText("");
                    }


                }

            } catch (Exception e) {
                partnership.setText("");
            }

        }

        if (liveMatch.getB_fKey() == null || liveMatch.getB_fKey().trim().equals("")) {
            currBowler.setText("");
            currBowler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {

            // The name comes first; when the figures cannot be parsed, the text is just the name
            // and a trailing space.
            String bowlerStr = CommonFunctions.getPlayerShortName(getPlayer(liveMatch.getB_fKey().trim())) + " ";


            if (liveMatch.getC() == null || liveMatch.getC().trim().equals("")) {

            } else {
                String bowlerDetail = "";
                try {
                    // Example: "24.18.2" is shown as "2-24 (3.0)", because part 2 goes before the
                    // dash, part 0 after it, and part 1 is a ball count turned into overs.
                    String[] parts = liveMatch.getC().trim().split("\\.");
                    String wicketsRuns = parts[2].trim() + "-";
                    wicketsRuns += parts[0].trim();
                    int balls = Integer.parseInt(parts[1].trim());

                    bowlerDetail = wicketsRuns + " (" + (balls / 6) + "." + (balls % 6) + ")";

                } catch (Exception e) {
                }

                bowlerStr = bowlerStr + bowlerDetail;
            }

            currBowler.setText(bowlerStr);

            currBowler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.putExtra("playerID", liveMatch.getB_fKey().trim());
                    intent.putExtra("playerName", getPlayer(liveMatch.getB_fKey().trim()));
                    intent.putExtra("country", "");
                    startActivity(intent);

                }
            });

        }

        if (liveMatch.getSessionHistory() == null || liveMatch.getSessionHistory().trim().equals("")) {

        } else {
            // The table is rebuilt only when the text changes, using a new adapter and a new
            // layout manager.
            String currSessionHistory = liveMatch.getSessionHistory().trim();

            if (!currSessionHistory.equals(prevSessionHistory)) {


                ArrayList<SessionHistoryTableData> sessionHistoryTableDataArrayList = new ArrayList<>();

                // Segments are walked from last to first, and each one gives a header row (type 1)
                // holding its 1-based position, followed by one row (type 2) per ','-separated
                // entry. Empty segments are skipped but keep their number, so "a,b||c" becomes
                // header 3, c, header 1, a, b.
                String[] parts = currSessionHistory.split("\\|");
                for (int i = parts.length - 1; i >= 0; i--) {
                    if (parts[i].equals(""))
                        continue;
                    sessionHistoryTableDataArrayList.add(new SessionHistoryTableData(1, "" + (i + 1)));
                    String[] entries = parts[i].split(",");
                    for (int j = 0; j < entries.length; j++) {
                        sessionHistoryTableDataArrayList.add(new SessionHistoryTableData(2, entries[j]));
                    }
                }
                SessionHistoryTableAdapter sessionHistoryTableAdapter = new SessionHistoryTableAdapter(getActivity(), sessionHistoryTableDataArrayList);

                // Vertical scrolling is disabled on the table itself.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                sessionHistoryTable.setLayoutManager(linearLayoutManager);
                sessionHistoryTable.setAdapter(sessionHistoryTableAdapter);

                prevSessionHistory = currSessionHistory;
            }
        }

        // The flag is cleared only if the pass reaches this line.
        isLoadingLiveLineData = false;
    }

    /**
     * Applies the innings list: current team and score, current run rate, target and required rate
     * by match type, and the summary for the details dialog. An empty list only clears the loading
     * flag and leaves the screen untouched.
     */
    private void setLiveDataRemaining(ArrayList<TeamAndScore> teamAndScores) {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity==null)
            return ;

        if (teamAndScores.size() == 0) {
            isLoadingScorecardData = false;
            return;
        }

        noDetails.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        parent.setVisibility(View.VISIBLE);

        TeamAndScore currentEntry = teamAndScores.get(teamAndScores.size()-1);

        try {
            String currTeam = "";
            // The batting team's full name, unlike getTeamName, which gives short names.
            if (activity.team1ID.equals(currentEntry.getTeamID())) {
                currTeam = activity.team1FullName;
            } else if (activity.team2ID.equals(currentEntry.getTeamID())) {
                currTeam = activity.team2FullName;
            }
            currentTeam.setText(currTeam);
        } catch (Exception e) {
        }

        try {
            String scoreStr = currentEntry.getScore().trim();

            // Example: "150/3(120" gives 150 runs, 3 wickets, overs 20.0 and a run rate of
            // 150/120*6 = 7.5. When there is no '/', currentRuns is set but the throw on the
            // wickets index comes before currentWickets and the score text change.
            String[] parts = scoreStr.split("\\(");

            if (parts.length >= 1) {
                try {
                    String[] runsWickets = parts[0].split("/");
                    currentRuns = Integer.parseInt(runsWickets[0].trim());
                    currentWickets = Integer.parseInt(runsWickets[1].trim());
                    score.setText(parts[0].trim());
                } catch (Exception e1) {
                }
            }

            if (parts.length >= 2) {

                try {
                    currentBalls = Integer.parseInt(parts[1].trim());

                    overs.setText((currentBalls / 6) + "." + (currentBalls % 6));
                } catch (Exception e1) {
                }
            }

            if (currentRuns != -1 &&
                    currentBalls != -1 && currentBalls!=0) {
                // The rounded long is cast before dividing, so the division keeps two decimals,
                // e.g. 145 from 107 balls gives 813 and then 8.13.
                double val = (double) Math.round((((double) currentRuns / currentBalls) * 6) * 100) / 100;
                crr.setText(val + "");
            } else {
                crr.setText("-");
            }

        } catch (Exception e) {

        }


        // Nothing is known about the match type until setLiveData has filled typeStatusStr, so the
        // target and required-rate views stay hidden.
        if (typeStatusStr == null || typeStatusStr.equals("")) {

            llRRR.setVisibility(View.GONE);
            target.setVisibility(View.GONE);
            sideTargetTV.setVisibility(View.GONE);

        } else {

            // A DLS target overrides the format rules for any non-Test match with exactly two
            // innings. It reads "balls.runs", e.g. "300.251" with 200 from 250 balls needs 51 runs
            // from 50 balls at 51/50*6 = 6.12.
            if (liveMatch.getDlsTarget()!=null && !liveMatch.getDlsTarget().trim().equals("")
                    && !CommonFunctions.getMatchTypeFromN(typeStatusStr).equals("Test") && teamAndScores.size() == 2) {

                target.setVisibility(View.VISIBLE);
                sideTargetTV.setVisibility(View.VISIBLE);
                llRRR.setVisibility(View.VISIBLE);

                String[] parts = liveMatch.getDlsTarget().trim().split("\\.");

                String targetBalls = "";
                if (parts.length >= 1) {
                    targetBalls = parts[0];
                }

                if (parts.length >= 2) {
                    String targetRuns = parts[1];
                    target.setText(targetRuns);

                    try {
                        int balls = Integer.parseInt(targetBalls.trim()) - currentBalls;

                        int runs = Integer.parseInt(targetRuns.trim()) - currentRuns;

                        if (balls <= 0 || runs <= 0) {
                            needText.setText("");
                        } else {
                            // The chasing team is the second innings entry.
                            String teamID = teamAndScores.get(1).getTeamID();
                            String teamName = getTeamName(teamID);

                            needText.setText(teamName + " need " + runs + " runs on " + balls + " balls to win");
                        }

                        if (balls <= 0) {
                            rrr.setText("-");
                        } else {
                            double val = (double) Math.round((((double) runs / balls) * 6) * 100) / 100;
                            rrr.setText(val + "");
                        }

                    } catch (Exception e) {
                    }
                }

            } else {

                String type = CommonFunctions.getMatchTypeFromN(typeStatusStr);

                if (type.equals("Test")) {
                    // In a Test, one innings shows nothing; two or three innings show a lead or
                    // trail; four innings show a target. The required rate always reads "-".
                    if (teamAndScores.size() == 1) {
                        llRRR.setVisibility(View.GONE);
                        target.setVisibility(View.GONE);
                        sideTargetTV.setVisibility(View.GONE);
                    } else if (teamAndScores.size() == 2 || teamAndScores.size() == 3) {

                        llRRR.setVisibility(View.VISIBLE);
                        target.setVisibility(View.GONE);
                        sideTargetTV.setVisibility(View.GONE);

                        rrr.setText("-");

                        try {
                            int runs1 = 0, runs2 = 0;
                            String team1 = "", team2 = "";

                            // Runs are summed per team in order of first appearance, reading only
                            // the figure before '/'. Example: A 300, B 350, A 80 gives 380 to 350,
                            // so with A batting the text is "A lead by 30 runs".
                            for (int i = 0; i < teamAndScores.size(); i++) {

                                if (team1.equals("")) {
                                    team1 = teamAndScores.get(i).getTeamID();
                                    runs1 += Integer.parseInt(teamAndScores.get(i).getScore().split("/")[0].trim());
                                } else if (team2.equals("")) {
                                    team2 = teamAndScores.get(i).getTeamID();
                                    runs2 += Integer.parseInt(teamAndScores.get(i).getScore().split("/")[0].trim());
                                } else {
                                    if (teamAndScores.get(i).getTeamID().equals(team1)) {
                                        runs1 += Integer.parseInt(teamAndScores.get(i).getScore().split("/")[0].trim());
                                    } else if (teamAndScores.get(i).getTeamID().equals(team2)) {
                                        runs2 += Integer.parseInt(teamAndScores.get(i).getScore().split("/")[0].trim());
                                    }
                                }

                            }

                            String comment = "Score Levels";

                            if (teamAndScores.get(teamAndScores.size() - 1).getTeamID().equals(team1)) {
                                int lead = runs1 - runs2;
                                String team = getTeamName(team1);
                                if (lead > 0) {
                                    comment = team + " lead by " + lead + " runs";
                                } else if (lead < 0) {
                                    comment = team + " trail by " + (-lead) + " runs";
                                }
                            } else if (teamAndScores.get(teamAndScores.size() - 1).getTeamID().equals(team2)) {
                                int lead = runs2 - runs1;
                                String team = getTeamName(team2);
                                if (lead > 0) {
                                    comment = team + " lead by " + lead + " runs";
                                } else if (lead < 0) {
                                    comment = team + " trail by " + (-lead) + " runs";
                                }
                            } else {
                                // When the batting team matches neither ID, no text is set and the
                                // previous need text stays.
                                comment = null;
                            }


                            if (comment != null) {
                                needText.setText(comment);
                            }

                        } catch (Exception e) {
                        }


                    } else if (teamAndScores.size() == 4) {

                        llRRR.setVisibility(View.VISIBLE);
                        target.setVisibility(View.VISIBLE);
                        sideTargetTV.setVisibility(View.VISIBLE);

                        rrr.setText("-");
                        try {
                            int runs1 = 0, runs2 = 0;
                            String team1 = "", team2 = "";

                            // Only the first three innings are summed, e.g. A 300 + 200 against B
                            // 350, so B needs 500 - 350 + 1 = 151, which at 40 runs means 111
                            // more.
                            for (int i = 0; i < teamAndScores.size() - 1; i++) {

                                if (team1.equals("")) {
                                    team1 = teamAndScores.get(i).getTeamID();
                                    runs1 += Integer.parseInt(teamAndScores.get(i).getScore().split("/")[0].trim());
                                } else if (team2.equals("")) {
                                    team2 = teamAndScores.get(i).getTeamID();
                                    runs2 += Integer.parseInt(teamAndScores.get(i).getScore().split("/")[0].trim());
                                } else {
                                    if (teamAndScores.get(i).getTeamID().equals(team1)) {
                                        runs1 += Integer.parseInt(teamAndScores.get(i).getScore().split("/")[0].trim());
                                    } else if (teamAndScores.get(i).getTeamID().equals(team2)) {
                                        runs2 += Integer.parseInt(teamAndScores.get(i).getScore().split("/")[0].trim());
                                    }
                                }

                            }

                            String comment = "";

                            if (teamAndScores.get(teamAndScores.size() - 1).getTeamID().equals(team1)) {
                                int targetRuns = runs2 - runs1 + 1;
                                target.setText(targetRuns + "");
                                String team = getTeamName(team1);
                                int runs = targetRuns - Integer.parseInt(teamAndScores.get(teamAndScores.size() - 1).getScore().split("/")[0].trim());
                                comment = team + " need " + runs + " runs to win";
                            } else if (teamAndScores.get(teamAndScores.size() - 1).getTeamID().equals(team2)) {
                                int targetRuns = runs1 - runs2 + 1;
                                target.setText(targetRuns + "");
                                String team = getTeamName(team2);
                                int runs = targetRuns - Integer.parseInt(teamAndScores.get(teamAndScores.size() - 1).getScore().split("/")[0].trim());
                                comment = team + " need " + runs + " runs to win";
                            } else {
                                comment = null;
                            }

                            if (comment != null) {
                                needText.setText(comment);
                            }

                        } catch (Exception e) {
                        }


                    } else {
                        llRRR.setVisibility(View.GONE);
                        target.setVisibility(View.GONE);
                        sideTargetTV.setVisibility(View.GONE);
                    }

                } else if (type.equals("ODI")) {

                    // ODI: the target is the first innings runs plus one, and the balls left are
                    // 300 minus the balls faced. Example: first innings 280 and second innings 150
                    // from 180 balls needs 131 from 120, at 6.55.
                    if (teamAndScores.size() != 2) {
                        llRRR.setVisibility(View.GONE);
                        target.setVisibility(View.GONE);
                        sideTargetTV.setVisibility(View.GONE);
                    } else {
                        llRRR.setVisibility(View.VISIBLE);
                        target.setVisibility(View.VISIBLE);
                        sideTargetTV.setVisibility(View.VISIBLE);

                        try {
                            String scoreStr = teamAndScores.get(0).getScore();
                            String[] parts = scoreStr.trim().split("/");
                            int totalRuns = Integer.parseInt(parts[0].trim()) + 1;
                            target.setText(totalRuns + "");

                            scoreStr = teamAndScores.get(1).getScore();
                            int runs = Integer.parseInt(scoreStr.trim().split("/")[0].trim());
                            int balls = Integer.parseInt(scoreStr.trim().split("\\(")[1].trim());

                            runs = totalRuns - runs;
                            balls = 300 - balls;

                            if (runs <= 0 || balls <= 0) {
                                needText.setText("");
                            } else {
                                String teamID = teamAndScores.get(1).getTeamID();
                                String teamName = getTeamName(teamID);

                                needText.setText(teamName + " need " + runs + " runs on " + balls + " balls to win");
                            }

                            if (balls <= 0) {
                                rrr.setText("-");
                            } else {
                                double val = (double) Math.round((((double) runs / balls) * 6) * 100) / 100;
                                rrr.setText(val + "");
                            }

                        } catch (Exception e) {
                        }


                    }

                } else if (type.equals("T20")) {

                    // Same calculation with 120 balls, so 150 from 90 balls against a target of
                    // 181 needs 31 from 30 at 6.2.
                    if (teamAndScores.size() != 2) {
                        llRRR.setVisibility(View.GONE);
                        target.setVisibility(View.GONE);
                        sideTargetTV.setVisibility(View.GONE);
                    } else {
                        llRRR.setVisibility(View.VISIBLE);
                        target.setVisibility(View.VISIBLE);
                        sideTargetTV.setVisibility(View.VISIBLE);

                        try {
                            String scoreStr = teamAndScores.get(0).getScore();
                            String[] parts = scoreStr.trim().split("/");
                            int totalRuns = Integer.parseInt(parts[0].trim()) + 1;
                            target.setText(totalRuns + "");

                            scoreStr = teamAndScores.get(1).getScore();
                            int runs = Integer.parseInt(scoreStr.trim().split("/")[0].trim());
                            int balls = Integer.parseInt(scoreStr.trim().split("\\(")[1].trim());

                            runs = totalRuns - runs;
                            balls = 120 - balls;

                            if (runs <= 0 || balls <= 0) {
                                needText.setText("");
                            } else {
                                String teamID = teamAndScores.get(1).getTeamID();
                                String teamName = getTeamName(teamID);

                                needText.setText(teamName + " need " + runs + " runs on " + balls + " balls to win");
                            }

                            if (balls <= 0) {
                                rrr.setText("-");
                            } else {
                                double val = (double) Math.round((((double) runs / balls) * 6) * 100) / 100;
                                rrr.setText(val + "");
                            }

                        } catch (Exception e) {
                        }


                    }


                } else if (type.equals("T10")) {

                    // Same calculation with 60 balls available in the chase.
                    if (teamAndScores.size() != 2) {
                        llRRR.setVisibility(View.GONE);
                        target.setVisibility(View.GONE);
                        sideTargetTV.setVisibility(View.GONE);
                    } else {
                        llRRR.setVisibility(View.VISIBLE);
                        target.setVisibility(View.VISIBLE);
                        sideTargetTV.setVisibility(View.VISIBLE);

                        try {
                            String scoreStr = teamAndScores.get(0).getScore();
                            String[] parts = scoreStr.trim().split("/");
                            int totalRuns = Integer.parseInt(parts[0].trim()) + 1;
                            target.setText(totalRuns + "");

                            scoreStr = teamAndScores.get(1).getScore();
                            int runs = Integer.parseInt(scoreStr.trim().split("/")[0].trim());
                            int balls = Integer.parseInt(scoreStr.trim().split("\\(")[1].trim());

                            runs = totalRuns - runs;
                            balls = 60 - balls;

                            if (runs <= 0 || balls <= 0) {
                                needText.setText("");
                            } else {
                                String teamID = teamAndScores.get(1).getTeamID();
                                String teamName = getTeamName(teamID);

                                needText.setText(teamName + " need " + runs + " runs on " + balls + " balls to win");
                            }

                            if (balls <= 0) {
                                rrr.setText("-");
                            } else {
                                double val = (double) Math.round((((double) runs / balls) * 6) * 100) / 100;
                                rrr.setText(val + "");
                            }

                        } catch (Exception e) {
                        }


                    }

                }

            }

            // Any status other than "live" hides the required-rate row, even after a branch above
            // made it visible.
            if (!CommonFunctions.getMatchStatus(typeStatusStr.trim()).equals("live")) {
                llRRR.setVisibility(View.GONE);
            }

        }

        // Innings are grouped by team in order of first appearance, with later innings appended
        // after " & ". Example: 480 and 242 balls give "A: 300/10(80.0) & 150/3(40.2)". A third
        // team ID is left out.
        String summary1 = "", summary2 = "";

        String team1 = "", team2 = "";

        for (int i = 0; i < teamAndScores.size(); i++) {
            TeamAndScore currentTeamAndScore = teamAndScores.get(i);

            try {
                if (team1.equals("")) {
                    team1 = currentTeamAndScore.getTeamID();
                    summary1 += getTeamName(currentTeamAndScore.getTeamID()) + ":";
                    summary1 += " " + getScore(currentTeamAndScore.getScore());
                } else if (team2.equals("")) {
                    team2 = currentTeamAndScore.getTeamID();
                    summary2 += getTeamName(currentTeamAndScore.getTeamID()) + ":";
                    summary2 += " " + getScore(currentTeamAndScore.getScore());
                } else if (currentTeamAndScore.getTeamID().equals(team1)) {
                    summary1 += " & " + getScore(currentTeamAndScore.getScore());
                } else if (currentTeamAndScore.getTeamID().equals(team2)) {
                    summary2 += " & " + getScore(currentTeamAndScore.getScore());
                }
            } catch (Exception e) {

            }
        }

        detailsStr = summary1 + "\n\n" + summary2;

        // Clears the flag the scorecard listener set, allowing the next scorecard through.
        isLoadingScorecardData = false;
    }

    /**
     * Fills one batter row. An empty key, or a key that is just "*", leaves the row with its
     * previous texts and listener. A '*' on runs or balls marks the striker, and a '*' on the key
     * is stripped before the name lookup.
     */
    private void setBatsmanDetails(String playerKey, String runsBalls, String foursSixes, TextView nameView, TextView runsView, TextView ballsView,
                                   TextView foursView, TextView sixesView, TextView strikeRateView) {

        if (playerKey == null || playerKey.trim().equals("")) {
            return;
        }
        if (playerKey.trim().equals("*")) {
            return;
        }
        boolean onStrike = false;

        if (runsBalls == null || runsBalls.trim().equals("")) {

        } else {

            String[] parts = runsBalls.split("\\.");
            if (parts.length >= 2) {

                try {
                    if (parts[0].charAt(parts[0].length() - 1) == '*') {
                        onStrike = true;
                        parts[0] = parts[0].substring(0, parts[0].length() - 1);
                    }
                    // The runs text is set before any number is parsed, so it updates even when
                    // the strike-rate calculation below throws.
                    runsView.setText(parts[0]);

                } catch (Exception e) {

                }

                try {
                    if (parts[1].charAt(parts[1].length() - 1) == '*') {
                        onStrike = true;
                        parts[1] = parts[1].substring(0, parts[1].length() - 1);
                    }
                    ballsView.setText(parts[1]);

                    // Example: 37 from 25 gives 148.0, and 10 from 3 gives 333.33; zero balls
                    // shows 0.0.
                    int runs = Integer.parseInt(parts[0].trim());
                    int balls = Integer.parseInt(parts[1].trim());
                    double strikeRate = 0.0;
                    if (balls != 0) {
                        strikeRate = ((double) runs / ((double) balls)) * 100;
                    }
                    strikeRate = Math.round(strikeRate * 100) / 100.0;
                    strikeRateView.setText(strikeRate + "");

                } catch (Exception e) {

                }

            }

        }

        if (foursSixes == null || foursSixes.trim().equals("")) {

        } else {

            // Expects "fours.sixes"; a value with fewer than two parts leaves both counts
            // unchanged.
            String[] parts = foursSixes.split("\\.");
            if (parts.length >= 2) {


                try {
                    foursView.setText(parts[0]);
                } catch (Exception e) {

                }

                try {
                    sixesView.setText(parts[1]);
                } catch (Exception e) {

                }


            }

        }

        if (!playerKey.trim().equals("")) {
            if (playerKey.charAt(playerKey.length() - 1) == '*') {
                playerKey = playerKey.substring(0, playerKey.length() - 1);
            }

            String name = CommonFunctions.getPlayerShortName(getPlayer(playerKey));

            String finalPlayerKey = playerKey;
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.putExtra("playerID", finalPlayerKey);
                    intent.putExtra("playerName", getPlayer(finalPlayerKey));
                    intent.putExtra("country", "");
                    startActivity(intent);

                }
            });

            // The star is added only after the short name is computed, so the lookup never sees
            // it.
            if (onStrike) {
                name += "*";
            }

            nameView.setText(name);
        }

    }


    /**
     * Rebuilds the strip: an "Over n" header, one coloured chip per '.'-separated ball, and a " =
     * runs " footer for each over. 0 is grey, 1, 2, 3, 5, 7 and 8 are green, 4 is blue, 6 is
     * purple, codes with 'w' but not "wd" (plus "wdw" or anything containing "wwd") are red, and
     * the rest are brown.
     */
    private void setRecentOvers(ArrayList<CurrentOversData> currentOversDataArrayList) {
        llRecentOvers.removeAllViews();

        if (currentOversDataArrayList == null || currentOversDataArrayList.size() == 0)
            return;

        for (int i = 0; i < currentOversDataArrayList.size(); i++) {

            int currNumber = currentOversDataArrayList.get(i).getOver();
            String[] ballsList = currentOversDataArrayList.get(i).getData().split("\\.");
            if (ballsList == null || ballsList.length == 0)
                continue;

            View overStartView = getLayoutInflater().inflate(R.layout.item_over_start, null, false);
            TextView overNumberText = overStartView.findViewById(R.id.over_number);
            overNumberText.setText("Over " + currNumber);
            llRecentOvers.addView(overStartView);

            int runs = 0;

            for (int j = 0; j < ballsList.length; j++) {

                View recentOverView = getLayoutInflater().inflate(R.layout.item_recent_overs, null,
                        false);
                TextView textView = recentOverView.findViewById(R.id.ball);
                textView.setText(ballsList[j]);

                if (ballsList[j].equals("0")) {
                    textView.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.fade_grey));
                } else if (ballsList[j].equals("1") || ballsList[j].equals("2") ||
                        ballsList[j].equals("3") ||
                        ballsList[j].equals("5") || ballsList[j].equals("7") ||
                        ballsList[j].equals("8")) {
                    textView.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.fade_green));
                } else if (ballsList[j].equals("4")) {
                    textView.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.fade_blue));
                } else if (ballsList[j].equals("6")) {
                    textView.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.fade_purple));
                } else if (ballsList[j].toLowerCase().equals("wdw")
                        || ballsList[j].toLowerCase().contains("wwd")
                        || (ballsList[j].toLowerCase().contains("w") &&
                        !ballsList[j].toLowerCase().contains("wd"))) {
                    textView.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.fade_red));
                } else {
                    textView.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.fade_brown));
                }
                llRecentOvers.addView(recentOverView);

                // Every digit is added, plus one run for each ball containing "wd" or "nb";
                // example "1.4.wd.0.6.nb2.1" totals 1+4+1+0+6+3+1 = 16.
                for (int k = 0; k < ballsList[j].length(); k++) {
                    if (ballsList[j].charAt(k) >= '0' && ballsList[j].charAt(k) <= '9') {
                        runs += ballsList[j].charAt(k) - '0';
                    }
                }
                if (ballsList[j].toLowerCase().contains("wd") ||
                        ballsList[j].toLowerCase().contains("nb")) {
                    runs++;
                }

            }
            View overEndView = getLayoutInflater().inflate(R.layout.item_over_end, null, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            overEndView.setLayoutParams(layoutParams);
            TextView overRunsText = overEndView.findViewById(R.id.runs);
            overRunsText.setText(" = " + runs + " ");
            llRecentOvers.addView(overEndView);

            // The last over's footer hides its separator line, so the strip does not end with a
            // divider.
            if (i == currentOversDataArrayList.size() - 1) {
                TextView line = overEndView.findViewById(R.id.line);
                line.setVisibility(View.GONE);
            }

        }

        // Scrolling waits 100 ms so the views just added have been laid out before the strip jumps
        // to its right end and the newest over is visible.
        svRecentOvers.postDelayed(new Runnable() {
            @Override
            public void run() {
                svRecentOvers.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

    }

    /**
     * Saved preferences default to speaker on and English. Turning the speaker on starts a fresh
     * TextToSpeech in place of the one before, and turning it off shuts the engine down.
     */
    private void setUpSpeaker() {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity==null)
            return ;

        // Any stored mode other than 0 counts as on, and any language other than 0 counts as
        // English.
        int speakerMode = activity.sharedPreferences.getInt(Constants.SPEAKER_MODE,1);
        int speakerLanguage = activity.sharedPreferences.getInt(Constants.SPEAKER_LANGUAGE,1);

        if (speakerLanguage==0){
            audioLanguage.setText("HIN");
            isEnglish = false;
        }else {
            audioLanguage.setText("ENG");
            isEnglish = true;
        }

        if (speakerMode==0){
            audio.setImageResource(R.drawable.ic_speaker_off);
            if (textToSpeech != null)
                textToSpeech.shutdown();
            textToSpeech = null;
            commentary = false;
        }else {
            audio.setImageResource(R.drawable.ic_speaker_on);
            try {
                initialiseTTS();
            } catch (Exception e) {
            }
            commentary = true;
        }
    }

    /**
     * onPause and onStop both remove the listeners, so no snapshots arrive until onResume
     * registers new ones.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (valueEventListener != null && matchDatabase != null) {
            matchDatabase.removeEventListener(valueEventListener);
        }
        if (scorecardValueEventListener != null && scorecardDatabase != null) {
            scorecardDatabase.removeEventListener(scorecardValueEventListener);
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        if (valueEventListener != null && matchDatabase != null) {
            matchDatabase.removeEventListener(valueEventListener);
        }
        if (scorecardValueEventListener != null && scorecardDatabase != null) {
            scorecardDatabase.removeEventListener(scorecardValueEventListener);
        }
    }

    /**
     * Runs on every resume: it re-applies the speaker preferences, which rebuilds the engine when
     * speech is on, and registers new listeners. The first-time flags are not reset, so after the
     * first render each snapshot goes straight to its normal render pass.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            setUpSpeaker();
        } catch (Exception e) {
        }
        MatchActivity activity = (MatchActivity) getActivity();
        if (activity != null) {
            key = activity.key;
            setDatabaseListener();
            setDatabaseListenerScorecard();
        }

    }

    /**
     * Besides removing the listeners, this releases the last interstitial and the speech engine,
     * which nothing else frees when the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (valueEventListener != null && matchDatabase != null) {
            matchDatabase.removeEventListener(valueEventListener);
        }
        if (scorecardValueEventListener != null && scorecardDatabase != null) {
            scorecardDatabase.removeEventListener(scorecardValueEventListener);
        }


        if (interstitialAdFB != null)
            interstitialAdFB.destroy();

        if (textToSpeech != null)
            textToSpeech.shutdown();

    }

    /**
     * Removes the listeners once more; this is the last lifecycle step here where they are
     * removed.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (valueEventListener != null && matchDatabase != null) {
            matchDatabase.removeEventListener(valueEventListener);
        }
        if (scorecardValueEventListener != null && scorecardDatabase != null) {
            scorecardDatabase.removeEventListener(scorecardValueEventListener);
        }

    }

}
