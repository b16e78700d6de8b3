/*
 * Opens MatchActivity directly with the extras a match card passes. Before that, setUp writes
 * team, player and venue names into the map database, loads the match's API replies and seeds the
 * ce-1182 Firebase database from live.json. Helpers find the page the ViewPager shows, flatten a
 * view's visible texts or a list adapter's rows into one string, and read or write Firebase paths.
 * Each test checks a page's texts, then writes new values to see the page follow them. The chat
 * tests also use the cricfast-c1320 database and the shared preferences for the name and message
 * counts, and they reach the activity's rewarded ads through reflection.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.RewardedVideoAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The match screen as a tapped match card opens it: its pages from the seeded Firebase nodes and
 * the API stand-in, and the chat beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void setUp() throws Exception {
        app.registerApps();
        // Mode 0 opens the database as private to the app. The inserts count on the TeamMap,
        // PlayerMap and VenueMapTable tables already existing, since none are created here.
        SQLiteDatabase db = app.context().openOrCreateDatabase(Constants.MAP_DATABASE, 0, null);
        // These ids are the ones the seeded nodes and open's extras use, so t1 and t2 show as
        // India and Australia, and p1 to p8 show as full player names.
        db.execSQL("INSERT INTO TeamMap(id, name, short_name) VALUES('t1', 'India', 'IND'), ('t2', 'Australia', 'AUS')");
        db.execSQL("INSERT INTO PlayerMap(id, name) VALUES('p1', 'Rohit Sharma'), ('p2', 'Virat Kohli'), ('p3', 'Steve Smith'),"
                + " ('p4', 'David Warner'), ('p5', 'Pat Cummins'), ('p6', 'Adam Zampa'), ('p7', 'Jasprit Bumrah'), ('p8', 'Ravindra Jadeja')");
        db.execSQL("INSERT INTO VenueMapTable(id, name) VALUES('v1', 'Wankhede Stadium')");
        db.close();
        app.api("/match/api");
        // The seed is written before any test opens the activity, so the first read of each node
        // finds this data. Tests that need other values write them before or after open.
        app.seed("ce-1182", "/match/live.json");
    }

    /** Opens the match as MatchAdapter does for a card of this status. */
    private MatchActivity open(String status) {
        // Every match here uses key m1 unless a test passes another.
        return open("m1", status);
    }

    private MatchActivity open(String key, String status) {
        Intent intent = new Intent(app.context(), MatchActivity.class)
                .putExtra(Constants.MATCH_KEY, key).putExtra(Constants.MATCH_STATUS, status)
                .putExtra(Constants.MATCH_TEAM1_ID, "t1").putExtra(Constants.MATCH_TEAM2_ID, "t2")
                .putExtra(Constants.MATCH_TEAM1_NAME, "IND").putExtra(Constants.MATCH_TEAM2_NAME, "AUS")
                .putExtra(Constants.MATCH_SERIES_ID, "s1").putExtra(Constants.MATCH_SERIES_NAME, "Border Trophy");
        // setup() takes the activity through create, start, resume and becoming visible. idle then
        // lets the first data arrive before any page is read.
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        AppRule.idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page the pager shows. */
    private static View page(MatchActivity activity) {
        // The pager's fragments share the manager with others, such as the chat. Only a resumed
        // fragment whose view sits directly in view_pager counts, and the test relies on the shown
        // page being the only such fragment.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isResumed() && fragment.getView() != null && fragment.getView().getParent() == activity.findViewById(R.id.view_pager))
                return fragment.getView();
        // Failing here, rather than returning null, makes a missing page show at once instead of
        // as a later NullPointerException.
        throw new AssertionError("no page shown");
    }

    /** A user's tap: only a shown, clickable view takes it. */
    private static void tap(View view) {
        // performClick fires even on a hidden or disabled view, so these checks stop a test from
        // passing on a button the user could not reach.
        assertTrue(view.isShown());
        assertTrue(view.isClickable());
        view.performClick();
        AppRule.idle();
    }

    /** The texts a view shows, in order, one space between them. */
    private static String shown(View view) {
        // Runs of spaces and line breaks, including those inside the texts, become one space, and
        // the trailing space is cut off.
        return texts(view).replaceAll("\\s+", " ").trim();
    }

    private static String texts(View view) {
        // A view that is INVISIBLE or GONE drops out together with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        // TextView subclasses, such as buttons and edit boxes, end the walk here and add their
        // text and one space.
        if (view instanceof TextView)
            return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    /** Each row of a list as the list's adapter makes it, one a line. */
    private static String listRows(AbsListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.append(shown(list.getAdapter().getView(i, null, list))).append('\n');
        return rows.toString();
    }

    /** Leaves out the times of day, which follow the machine's time zone. */
    private static String withoutTimes(String rows) {
        // The leading space goes out with the time, so "A 7:30 PM B" becomes "A B" with no double
        // space left.
        return rows.replaceAll(" [0-9]{1,2}:[0-9]{2} [AP]M", "");
    }

    @Test
    public void infoShowsTeamsVenueAndPlayingElevenFromTheInfoNode() {
        MatchActivity activity = open("upcoming");
        View info = page(activity);

        // The title joins the two short names from the extras.
        assertEquals("IND vs AUS", activity.getSupportActionBar().getTitle().toString());
        // "t" orders the teams on the page.
        assertEquals("Australia", text(info, R.id.team_1));
        assertEquals("India", text(info, R.id.team_2));
        assertEquals("05 March, 2020, 7:30 PM", text(info, R.id.date_time));
        assertEquals("5th T20", text(info, R.id.match_number));
        assertEquals("Wankhede Stadium", text(info, R.id.venue));
        assertEquals("Border Trophy", text(info, R.id.series));
        assertEquals("160", text(info, R.id.avg1));
        // Only one side has an average here; the other shows a dash.
        assertEquals("-", text(info, R.id.avg2));
        // Each player row gives the name with its role mark, then the Bat and Bowl texts; shown
        // joins them into one line per team.
        assertEquals("Rohit Sharma (c) Bat Bowl Virat Kohli (wk) Bat Bowl", shown(info.findViewById(R.id.team1_playing11)));
        assertEquals("Steve Smith (c) Bat Bowl David Warner (wk) Bat Bowl", shown(info.findViewById(R.id.team2_playing11)));
    }

    @Test
    public void infoOfAMatchWithoutANumberNamesItsFormat() {
        app.firebase("ce-1182").child("iV3/m1/m").setValue("/2");
        // The value is written before the activity opens, and with it the label is the format
        // alone.
        assertEquals("T20", text(page(open("upcoming")), R.id.match_number));
    }

    @Test
    public void liveLineShowsTheChaseFromTheLiveNodesAndFollowsAChange() {
        MatchActivity activity = open("live");
        View live = page(activity);

        assertEquals("Australia", text(live, R.id.team1_code_live_line));
        // 87 runs in 10.0 overs gives a current rate of 87 / 10 = 8.7. The target is India's 160
        // plus one, so 161.
        assertEquals("87/3", text(live, R.id.score1_live_line));
        assertEquals("10.0", text(live, R.id.overs));
        assertEquals("8.7", text(live, R.id.crr_live_line));
        assertEquals("161", text(live, R.id.target));
        // 161 - 87 = 74 runs are needed from the 60 balls left of 120, so the required rate is 74
        // * 6 / 60 = 7.4.
        assertEquals("AUS need 74 runs on 60 balls to win", text(live, R.id.need_comment_live_line));
        assertEquals("7.4", text(live, R.id.rrr_live_line));
        // 87 runs off 60 balls now, 52 off 40 when the last wicket fell.
        assertEquals("35(20)", text(live, R.id.partnership_live_line));
        assertEquals("P Cummins 20(15)", text(live, R.id.last_wicket_live_line));
        assertEquals("S Smith*", text(live, R.id.player1_name_live_line));
        // 40 runs off 30 balls, the same batter's figures on the scorecard, give 40 / 30 * 100 =
        // 133.33.
        assertEquals("133.33", text(live, R.id.player1_sr_live_line));
        assertEquals("J Bumrah 2-34 (4.3)", text(live, R.id.curr_bowler_live_line));
        assertTrue(live.findViewById(R.id.gif_live_line).isShown());

        // Both writes go to the running database after the page is up, so the asserts below check
        // that the page follows changes.
        app.firebase("ce-1182").child("sV3/m1/B").setValue("wd1");
        app.firebase("ce-1182").child("sC3/m1/1/d").setValue("89/3(60");
        AppRule.idle();

        assertEquals("Wide plus single", text(live, R.id.curr_ball_tv_live_line));
        assertFalse(live.findViewById(R.id.gif_live_line).isShown());
        assertEquals("89/3", text(live, R.id.score1_live_line));
        // Two more runs cut the need to 161 - 89 = 72.
        assertEquals("AUS need 72 runs on 60 balls to win", text(live, R.id.need_comment_live_line));
        // The speaker says each new ball through Android's TextToSpeech.
        assertEquals("Wide plus single", lastSpoken());

        tap(live.findViewById(R.id.view_details_live_line));
        // The details dialog lists both innings with score and overs, with a blank line between
        // them.
        assertEquals("IND: 160/7(20.0)\n\nAUS: 89/3(10.0)", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.comment_alert_live_line));
    }

    private static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void theSpeakerSaysEachBallInTheChosenLanguageUntilTurnedOff() {
        View live = page(open("live"));

        // The engine made for English is kept, so its shutdown can be checked after the switch.
        TextToSpeech english = ShadowTextToSpeech.getLastTextToSpeechInstance();
        tap(live.findViewById(R.id.audio_language));
        assertEquals("HIN", text(live, R.id.audio_language));
        // The engine of the other language is let go.
        assertTrue(shadowOf(english).isShutdown());
        app.firebase("ce-1182").child("sV3/m1/B").setValue("6");
        AppRule.idle();
        assertEquals("\u091b\u0939 \u0930\u0928", lastSpoken());

        tap(live.findViewById(R.id.audio));
        // Turning the speaker off stores 0 under speakerMode and shuts down the engine in use.
        assertEquals(0, app.prefs().getInt("speakerMode", -1));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        app.firebase("ce-1182").child("sV3/m1/B").setValue("W");
        AppRule.idle();
        // The ball written after the speaker is off adds nothing, so the last spoken text is still
        // the one from the previous ball.
        assertEquals("\u091b\u0939 \u0930\u0928", lastSpoken());
    }

    /** Puts a value, given in JSON, at a path of the live line's tree. */
    private void set(String path, String json) {
        // Gson's fromJson reads leniently, which lets callers use single quotes. Values kept in
        // quotes stay strings, while bare numbers would become doubles. setValue replaces whatever
        // was at the path.
        app.firebase("ce-1182").child(path).setValue(new Gson().fromJson(json, Object.class));
        AppRule.idle();
    }

    @Test
    public void liveLineTargetsFollowTheRevisedTargetAndTheTestMatchInnings() throws Exception {
        // A T20 chase with a revised target of 180 in 102 balls.
        set("sV3/m1/T", "'102.180'");
        set("sC3/m1/1/d", "'120/3(76'");
        View live = page(open("live"));
        // The revised 180 takes the place of 160 plus one as the target.
        assertEquals("180", text(live, R.id.target));
        // At 120 off 76 balls against 180, Australia need 60 from 102 - 76 = 26 balls, a rate of
        // 60 * 6 / 26 = 13.85.
        assertEquals("AUS need 60 runs on 26 balls to win", text(live, R.id.need_comment_live_line));
        assertEquals("13.85", text(live, R.id.rrr_live_line));

        // A Test in its third innings: India's 300 and 200 against Australia's 250.
        set("sV3/m1", "{'i': '6', 'B': '1'}");
        set("sC3/m1", "{'0': {'c': 't1', 'd': '300/10(500'}, '1': {'c': 't2', 'd': '250/10(450'}, '2': {'c': 't1', 'd': '200/4(300'}}");
        // Writing whole nodes drops the revised target set above. India's 300 + 200 = 500 against
        // Australia's 250 is a lead of 250, and no target shows in the third innings.
        assertEquals("IND lead by 250 runs", text(live, R.id.need_comment_live_line));
        assertFalse(live.findViewById(R.id.target).isShown());

        set("sC3/m1/3", "{'c': 't2', 'd': '100/2(240'}");
        // A fourth innings brings the target back at 500 - 250 + 1 = 251, so Australia at 100 need
        // 151, and the need line leaves out the balls.
        assertEquals("251", text(live, R.id.target));
        assertEquals("AUS need 151 runs to win", text(live, R.id.need_comment_live_line));
    }

    @Test
    public void liveLineSessionsAndRecentOvers() throws Exception {
        set("sV3/m1", "{'i': '4', 'B': '1', 'D': '12,15', 'Z': '90+2,150+3', 'M': '88.85.95',"
                + " 'l': '8:1.0.wd1.4', 'A': '6.0', 'S': '6.40.45,10.70.72|6.50.52'}");
        View live = page(open("live"));

        // 87 runs off 60 balls: 12 balls left to the 12-over line of 92, 30 to the 15-over one of 153.
        assertEquals("12 Over Session 90 92 12 5 Open: 88 Min: 85 Max: 95", shown(live.findViewById(R.id.ll_session_live_line)));
        // The pair written as 150+3 shows as 150 and 153, and the last number is the runs still
        // needed, 153 - 87 = 66, just as 92 - 87 gives the 5 in the row above.
        assertEquals("15 Over Runs 150 153 30 66", shown(live.findViewById(R.id.ll_lambi_live_line)));
        // A wide counts one run more than its digits; the over in progress follows the last one.
        assertEquals("Over 8 1 0 wd1 4 = 7 Over 9 6 0 = 6", shown(live.findViewById(R.id.ll_recent)));
        RecyclerView history = live.findViewById(R.id.session_history_table);
        // The latest innings first.
        assertEquals("2nd Innings SSN", shown(history.getChildAt(0)));
    }

    @Test
    public void scorecardShowsEveryInningsFromTheApi() throws Exception {
        ExpandableListView list = page(open("finished")).findViewById(R.id.scorecards);
        // The scorecard comes from the API after the page opens, so the test polls until the
        // adapter has rows.
        AppRule.await(() -> list.getAdapter().getCount() > 0);

        // The last innings opens expanded.
        assertEquals("India 160/7 (20.0)\nAustralia 87/3 (10.0)\n"
                + "Steve Smith batting 40 30 4 1 133.33\nDavid Warner batting 20 18 1 0 111.11\n87/3 (10.0)\n"
                + "Jasprit Bumrah 4.3 0 34 2 7.56\n", listRows(list));

        // Collapsing the last innings and expanding the first makes the flat rows India's batting,
        // extras, bowling and partnership rows, followed by Australia's header alone.
        list.collapseGroup(1);
        list.expandGroup(0);
        // Extras are 1 + 2 + 3 = 6. Cummins's 34 runs in 4.0 overs are 8.50 an over, and Zampa's
        // 20 in 3.0 are 6.67. Bumrah's 4.3 overs, shown above, are 27 balls, so 34 * 6 / 27 =
        // 7.56. Rohit Sharma's 45 off 30 is a strike rate of 150.00.
        assertEquals("India 160/7 (20.0)\n"
                + "Rohit Sharma (c) c Pat Cummins b Adam Zampa 45 30 4 2 150.00\n"
                + "Virat Kohli (wk) batting 30 25 2 1 120.00\n"
                + "6 (b 1, lb 2, wd 3, nb 0, p 0) 160/7 (20.0) Ravindra Jadeja\n"
                + "Pat Cummins 4.0 0 34 2 8.50\nAdam Zampa 3.0 0 20 1 6.67\n"
                + "Rohit Sharma 1-52 10.0\n"
                + "1st wicket R Sharma 45(30) 70(50) V Kohli 20(15)\n"
                + "Australia 87/3 (10.0)\n", listRows(list));
    }

    /** The odds page, once its list has rows. */
    private static View odds(MatchActivity activity) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Index 3 is the odds page; idle lets the pager bring its fragment up before page looks
        // for it.
        AppRule.idle();
        View odds = page(activity);
        ExpandableListView list = odds.findViewById(R.id.el_odds);
        // The list may have no adapter, or an empty one, until the odds reply is in, so both cases
        // are waited out.
        AppRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return odds;
    }

    @Test
    public void oddsShowTheLastInningsNewestOverFirstAndSwitchInnings() throws Exception {
        View odds = odds(open("finished"));
        ExpandableListView list = odds.findViewById(R.id.el_odds);

        // With two innings in the reply, the second tab shows and the third does not.
        assertTrue(odds.findViewById(R.id.inning2).isShown());
        assertFalse(odds.findViewById(R.id.inning3).isShown());
        list.expandGroup(0);
        // Only the first group is expanded, which is the last innings' newest over; withoutTimes
        // strips each ball's time of day.
        assertEquals("Over 1\n6 6/0 (0.1) AUS 60 63\n", withoutTimes(listRows(list)));

        tap(odds.findViewById(R.id.inning1));
        list.expandGroup(0);
        // After the switch, the first innings' overs run newest first: Over 2 is expanded with its
        // two balls, and Over 1 shows only its header.
        assertEquals("Over 2\nW 6/1 (1.1) IND 50 53\n4 10/1 (1.2) IND 47 50\nOver 1\n", withoutTimes(listRows(list)));
    }

    @Test
    public void aMatchTheApiDoesNotKnowShowsNoScorecardAndNoOdds() throws Exception {
        MatchActivity activity = open("m2", "finished");
        View scorecard = page(activity);
        // The wait ends when the progress bar hides, which is when the failed lookup has been
        // handled.
        AppRule.await(() -> !scorecard.findViewById(R.id.pb_scorecards).isShown());
        assertEquals(Arrays.asList("No data available"), AppRule.texts(scorecard.findViewById(R.id.unavailable_scorecards)));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        AppRule.idle();
        View odds = page(activity);
        AppRule.await(() -> !odds.findViewById(R.id.pb_odds).isShown());
        assertEquals(Arrays.asList("No data available"), AppRule.texts(odds.findViewById(R.id.unavailable_odds)));
        // No innings tabs are offered for odds that did not load.
        assertFalse(odds.findViewById(R.id.innings_parent).isShown());
    }

    @Test
    public void anInningsTheOddsReplyLeavesEmptyGetsNoTab() throws Exception {
        // The stand-in drops a null from its replies, so this reply comes from a server of its own.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request, on any path, gets this body. The declared length matches the bytes, so
        // the client reads a complete reply.
        server.createContext("/", exchange -> {
            byte[] reply = ("{\"1\": [{\"k1\": {\"b\": \"4\", \"o\": \"0.1\", \"s\": \"4/0\", \"t\": \"1583417400000\","
                    + " \"r\": \"45\", \"r2\": \"48\", \"rt\": \"IND\"}}], \"2\": null}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // Port 0 gave a free port, read back here. The finally block stops the server even when an
        // assert fails.
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            View odds = odds(open("finished"));
            // Only the inning with overs has a tab, and it is the one shown.
            assertFalse(odds.findViewById(R.id.inning2).isShown());
            ExpandableListView list = odds.findViewById(R.id.el_odds);
            list.expandGroup(0);
            // The single ball of the first innings shows with its score, its overs and the two
            // numbers from the reply.
            assertEquals("Over 1\n4 4/0 (0.1) IND 45 48\n", withoutTimes(listRows(list)));
        } finally {
            server.stop(0);
        }
    }

    private View openChat(MatchActivity activity) {
        tap(activity.findViewById(R.id.chat_button));
        // The chat lives in its own fragment in chat_container, not in the pager.
        return activity.getSupportFragmentManager().findFragmentById(R.id.chat_container).getView();
    }

    /** The message box; the rows of the list above it use its id too. */
    private static EditText messageBox(View chat) {
        // Going through the send button's parent reaches the box beside it, where findViewById
        // could first meet a list row with the same id.
        return (EditText) ((ViewGroup) chat.findViewById(R.id.send).getParent()).getChildAt(0);
    }

    /** The value now at a path of an app's tree, as the app would read it. */
    private Object read(String firebaseApp, String path) {
        // A one-element array holds the value, because the anonymous listener cannot assign a
        // local. idle lets the single-value read call back before the value is returned, and null
        // comes back if nothing is at the path.
        Object[] value = new Object[1];
        app.firebase(firebaseApp).child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppRule.idle();
        return value[0];
    }

    private static int side(View row) {
        // getAbsoluteGravity turns START and END into LEFT and RIGHT for a left-to-right layout,
        // and the mask keeps only the horizontal part. So a row set with either form compares
        // equal to Gravity.LEFT or Gravity.RIGHT.
        return Gravity.getAbsoluteGravity(((LinearLayout) row).getGravity(), View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void chatListsTheMessagesAndSendsOneCountingItDown() throws Exception {
        // The stored name and id are what the welcome line and the sent message carry.
        app.prefs().edit().putString(Constants.USER_NAME, "Me").putString(Constants.USER_ID, "u1").commit();
        app.seed("cricfast-c1320", "/match/chat.json");
        MatchActivity activity = open("live");
        View chat = openChat(activity);

        assertFalse(activity.findViewById(R.id.view_pager).isShown());
        assertEquals("Welcome Me", text(chat, R.id.welcome_text));
        // With no count stored, the chat starts at 25.
        assertEquals("Remaining Messages: 25", text(chat, R.id.rem_messages));
        RecyclerView list = chat.findViewById(R.id.message_list);
        assertEquals("Ravi What a shot", withoutTimes(shown(list.getChildAt(0))));
        assertEquals("Me Four more", withoutTimes(shown(list.getChildAt(1))));
        // Messages of this user are set apart on the other side.
        assertEquals(Gravity.LEFT, side(list.getChildAt(0)));
        assertEquals(Gravity.RIGHT, side(list.getChildAt(1)));

        messageBox(chat).setText("Great chase");
        tap(chat.findViewById(R.id.send));

        // One send takes the count from 25 to 24 and empties the box.
        assertEquals("Remaining Messages: 24", text(chat, R.id.rem_messages));
        assertEquals("", messageBox(chat).getText().toString());
        Map<?, ?> messages = (Map<?, ?>) read("cricfast-c1320", "chat/m1/messages");
        // Three entries: the two seeded messages on screen and the new one.
        assertEquals(3, messages.size());
        // The first entry of myMessageIds is the key the new message was stored under, and the
        // message carries the same value in its id field.
        String id = activity.myMessageIds.get(0);
        Map<?, ?> sent = (Map<?, ?>) messages.get(id);
        assertEquals("Great chase", sent.get("message"));
        assertEquals("Me", sent.get("name"));
        assertEquals("u1", sent.get("uID"));
        assertEquals(id, sent.get("id"));
        // The time is stored as a string of digits; it is parsed here and must be positive.
        assertTrue(Long.parseLong((String) sent.get("time")) > 0);

        // Back closes the chat first.
        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.view_pager).isShown());
        // The activity stays open after back, since only the chat closed.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noMessageIsSentWithNoneLeftOrWithAnEmptyBox() throws Exception {
        app.prefs().edit().putString(Constants.USER_NAME, "Me").putInt(Constants.REM_MESSAGES, 1).commit();
        View chat = openChat(open("live"));

        // An empty box is refused with a toast before anything is written, so the path still reads
        // null.
        tap(chat.findViewById(R.id.send));
        assertEquals("Cannot send empty message.", ShadowToast.getTextOfLatestToast());
        assertNull(read("cricfast-c1320", "chat/m1/messages"));

        messageBox(chat).setText("Last one");
        tap(chat.findViewById(R.id.send));
        assertEquals("Remaining Messages: 0", text(chat, R.id.rem_messages));
        // At zero, the watch-ad button appears and send stops taking taps.
        assertTrue(chat.findViewById(R.id.watch_ad).isShown());
        assertFalse(chat.findViewById(R.id.send).isClickable());

        messageBox(chat).setText("One more");
        // performClick is called directly because tap would fail on the disabled button. The send
        // path still refuses, and the count stays at 0 rather than going below.
        chat.findViewById(R.id.send).performClick();
        AppRule.idle();
        assertEquals("You have exhausted your message limit!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Map<?, ?>) read("cricfast-c1320", "chat/m1/messages")).size());
        assertEquals(0, app.prefs().getInt(Constants.REM_MESSAGES, -1));
    }

    @Test
    public void watchingTheRewardedAdToItsEndAddsMessages() throws Exception {
        app.prefs().edit().putString(Constants.USER_NAME, "Me").putInt(Constants.REM_MESSAGES, 0).commit();
        MatchActivity activity = open("live");
        View chat = openChat(activity);
        // The ad is taken from the activity's private field, so the test can drive its load and
        // its reward.
        RewardedVideoAd ad = rewardedAd(activity, "rewardedVideoAd");
        ad.loadForTest();
        // A message from someone else comes in while the ad waits.
        app.seed("cricfast-c1320", "/match/chat.json");

        // Once the ad is loaded, its progress bar is hidden.
        assertFalse(chat.findViewById(R.id.ad_pb).isShown());
        tap(chat.findViewById(R.id.watch_ad));
        ad.rewardForTest();
        AppRule.idle();

        // Starting from zero, the reward sets the stored count to EXTRA_MESSAGES, which the screen
        // shows as 125.
        assertEquals(Constants.EXTRA_MESSAGES, app.prefs().getInt(Constants.REM_MESSAGES, -1));
        assertEquals("Remaining Messages: 125", text(chat, R.id.rem_messages));
        assertFalse(chat.findViewById(R.id.watch_ad).isShown());
        assertTrue(chat.findViewById(R.id.send).isClickable());
    }

    private static RewardedVideoAd rewardedAd(MatchActivity activity, String field) throws Exception {
        // getDeclaredField finds the private field by its exact name, and setAccessible lets it be
        // read; a renamed field fails the test with NoSuchFieldException.
        Field ad = MatchActivity.class.getDeclaredField(field);
        ad.setAccessible(true);
        return (RewardedVideoAd) ad.get(activity);
    }

    @Test
    public void userNameRulesAndChangesLeft() throws Exception {
        MatchActivity activity = open("live");
        View chat = openChat(activity);
        EditText name = chat.findViewById(R.id.name);
        assertTrue(name.isShown());
        // With no name stored, the name box is shown and two name changes are left.
        assertEquals("Name Change Remaining: 2", text(chat, R.id.name_change_remaining));

        tap(chat.findViewById(R.id.chat));
        assertEquals("Please enter a name to continue", ShadowToast.getTextOfLatestToast());
        // Trimmed, this name is 13 letters, one over the limit of 12.
        name.setText(" Abcdefghijklm ");
        tap(chat.findViewById(R.id.chat));
        assertEquals("Enter a name less than equals to 12 characters", ShadowToast.getTextOfLatestToast());
        // A line break is refused even though the name is short enough.
        name.setText("Two\nlines");
        tap(chat.findViewById(R.id.chat));
        assertEquals("Return character not allowed in username", ShadowToast.getTextOfLatestToast());
        // None of the refused names was stored.
        assertEquals("", app.prefs().getString(Constants.USER_NAME, ""));

        name.setText(" Ravi ");
        // The spaces around the name are dropped, and setting it uses one of the two changes.
        tap(chat.findViewById(R.id.chat));
        assertEquals("Welcome Ravi", text(chat, R.id.welcome_text));
        assertEquals(1, app.prefs().getInt(Constants.USER_NAME_CHANGE_REMAINING, -1));

        tap(chat.findViewById(R.id.edit_username));
        // Editing puts the current name back in the box.
        assertEquals("Ravi", name.getText().toString());
        name.setText("Kumar");
        tap(chat.findViewById(R.id.chat));
        assertEquals("Welcome Kumar", text(chat, R.id.welcome_text));

        tap(chat.findViewById(R.id.edit_username));
        // After the second change none are left: the confirm button hides and the ad button shows,
        // but it does not take taps until the ad is loaded below.
        assertEquals("Name Change Remaining: 0", text(chat, R.id.name_change_remaining));
        assertFalse(chat.findViewById(R.id.chat).isShown());
        assertTrue(chat.findViewById(R.id.watch_ad_user_name).isShown());
        assertFalse(chat.findViewById(R.id.watch_ad_user_name).isClickable());

        RewardedVideoAd ad = rewardedAd(activity, "rewardedVideoAdUserName");
        ad.loadForTest();
        tap(chat.findViewById(R.id.watch_ad_user_name));
        ad.rewardForTest();
        AppRule.idle();
        // The reward raises the changes left to 5 and brings the confirm button back.
        assertEquals("Name Change Remaining: 5", text(chat, R.id.name_change_remaining));
        assertTrue(chat.findViewById(R.id.chat).isShown());
    }

    @Test
    public void aPlayingElevenTapShowsThePlayersRecentForm() throws Exception {
        MatchActivity activity = open("upcoming");
        RecyclerView team1 = page(activity).findViewById(R.id.team1_playing11);
        // The bat button of the first player in the first team, Rohit Sharma, asks for his batting
        // form.
        tap(team1.getChildAt(0).findViewById(R.id.player_bat));
        // The sheet is handed the activity 300 ms after it is shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FormBottomSheet");
        ViewGroup form = sheet.getDialog().findViewById(R.id.ll_form);
        // The form rows fill in after the sheet is up, so the test polls until a row exists.
        AppRule.await(() -> form.getChildCount() > 0);

        assertEquals("Rohit Sharma", text(sheet.getDialog().getWindow().getDecorView(), R.id.player_name));
        assertEquals("Batting Form", text(sheet.getDialog().getWindow().getDecorView(), R.id.form_type));
        // The innings without its balls is left out.
        assertEquals(1, form.getChildCount());
        // The kept innings shows runs(balls), the opponent's short name and the match date.
        assertEquals("45(30) vs AUS 01 Feb, 2020", shown(form));

        tap(sheet.getDialog().findViewById(R.id.player_name));
        Intent player = shadowOf(activity).getNextStartedActivity();
        // The player screen gets the id and the name, joined here only so both are compared in one
        // assert.
        assertEquals("p1 Rohit Sharma", player.getStringExtra("playerID") + " " + player.getStringExtra("playerName"));
    }
}
