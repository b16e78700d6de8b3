/*
 * Starts HomeActivity from the home API and a seeded database file at a fixed screen size, opens
 * the Matches tab, and reads the figures on live, upcoming and finished match cards. A second test
 * writes a live Test match into the matches node, then checks where the card places its three
 * innings and the lead it shows. It then removes the match number and checks the card's title
 * again. The default time zone is changed by one test and restored after every test.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The match cards' figures, as the Matches tabs show them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MatchAdapterTest {
    @Rule
    public final AppRule app = new AppRule();
    /**
     * JUnit makes a new instance for each test, so this holds the zone in force before that test
     * changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private HomeActivity home;

    @After
    public void tearDown() {
        // Put back so that tests run later in the same JVM do not format times in UTC.
        TimeZone.setDefault(zone);
    }

    /**
     * The API must be served before start, because the activity reads it while starting. The idle
     * after the click lets the tab's lists fill before cards are read.
     */
    private HomeActivity matchesTab() throws Exception {
        app.api("/home/api");
        home = app.start("/home/firebase.json").get();
        home.findViewById(R.id.nav_matches).performClick();
        AppRule.idle();
        return home;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheChaseRatesStartTimeAndResult() throws Exception {
        // The upcoming card's start time is formatted in the default zone, so UTC keeps the
        // expected text fixed.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        matchesTab();

        // A live T20 chase: 181 to win, 120 scored off 14.2 overs.
        View chase = ((RecyclerView) home.findViewById(R.id.live_rv)).getChildAt(1);
        // A T20 innings has 120 balls, and 14.2 overs are 14 × 6 + 2 = 86 balls, so 120 − 86 = 34
        // balls remain. The runs needed are 181 − 120 = 61.
        assertEquals("AUS needs 61 runs on 34 balls to win", text(chase, R.id.result));
        assertEquals("120/3 14.2", text(chase, R.id.score_2) + " " + text(chase, R.id.ball2));
        // The team name and the two rates with their separator sit in four separate views, joined
        // here into one string.
        assertEquals("Australia 1.45|1.50", text(chase, R.id.rate_team) + " " + text(chase, R.id.rate_1)
                + text(chase, R.id.rate_dash) + text(chase, R.id.rate_2));

        View upcoming = ((RecyclerView) home.findViewById(R.id.upcoming_rv)).getChildAt(0);
        assertEquals("5th March, 2:00 PM", text(upcoming, R.id.date));

        ((TabLayout) home.findViewById(R.id.matches_tab)).getTabAt(2).select();
        AppRule.idle();
        View finished = ((RecyclerView) home.findViewById(R.id.recent_rv)).getChildAt(0);
        // Tab 2 shows the recent matches, and its first card is the finished match.
        assertEquals("Australia won by 6 wickets", text(finished, R.id.result));
        assertEquals("M.O.M: S J carter 85(60) and 1/20", text(finished, R.id.rate_team));
    }

    @Test
    public void testMatchCardPlacesTheInningsAndShowsTheLead() throws Exception {
        matchesTab();
        // The single-letter keys are used as the seeded match nodes use them. Writing the whole
        // map at matches/m5 adds one live Test match to the Home list.
        Map<String, Object> test = new HashMap<>();
        test.put("b", "t1");
        test.put("c", "t2");
        test.put("d", "3");
        test.put("e", "1");
        test.put("f", "0");
        test.put("n", "6");
        test.put("j", "300/10(90.0");
        test.put("k", "250/10(80.0");
        test.put("l", "120/2(30.0");
        app.firebase("ce-1182").child("matches/m5").setValue(test);
        AppRule.idle();

        // The third innings: India's two innings on their side, the current one on top and marked, the first on the line below.
        View card = ((RecyclerView) home.findViewById(R.id.live_rv)).getChildAt(0);
        assertEquals("1st Test", text(card, R.id.match_number));
        assertEquals("120/2 * 300/10", text(card, R.id.score_1) + " " + text(card, R.id.active_inning1) + " " + text(card, R.id.score_12));
        // The current innings' score and its active marker must share one parent row.
        View row = (View) card.findViewById(R.id.score_1).getParent();
        assertEquals(row, card.findViewById(R.id.active_inning1).getParent());
        // The first innings' layout must begin at or below the bottom of that row, which places it
        // on the line below.
        assertTrue(card.findViewById(R.id.ll_inning1).getTop() >= row.getBottom());
        assertEquals("250/10", text(card, R.id.score_2));
        // The lead adds the batting side's two innings and subtracts the other side's one: 300 +
        // 120 − 250 = 170.
        assertEquals("IND lead by 170 runs", text(card, R.id.result));

        // Without a match number the card names only the format.
        app.firebase("ce-1182").child("matches/m5/e").setValue(null);
        AppRule.idle();
        // The card is looked up again after the change, because the list may have bound new views.
        assertEquals("Test", text(((RecyclerView) home.findViewById(R.id.live_rv)).getChildAt(0), R.id.match_number));
    }
}
