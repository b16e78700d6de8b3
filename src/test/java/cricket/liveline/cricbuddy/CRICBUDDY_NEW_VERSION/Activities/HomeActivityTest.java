/*
 * Drives HomeActivity under Robolectric on a fixed-size screen, with AppRule supplying the API
 * replies, the Firebase data and the started activity. Each test calls app.api before app.start,
 * so both are in place when the screen first loads. After every action it calls AppRule.idle or
 * AppRule.await before reading views by id.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home screen's match list: the Matches tabs, the cards' taps and the names they look up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void matchesTabsListTheirMatchesInOrderAndFollowChanges() throws Exception {
        app.api("/home/api");
        HomeActivity home = app.start("/home/firebase.json").get();
        home.findViewById(R.id.nav_matches).performClick();
        AppRule.idle();

        RecyclerView live = home.findViewById(R.id.live_rv);
        RecyclerView upcoming = home.findViewById(R.id.upcoming_rv);
        assertEquals(Arrays.asList("2nd ODI", "5th T20"), AppRule.texts(live, R.id.match_number));
        assertEquals(Arrays.asList("1st ODI"), AppRule.texts(upcoming, R.id.match_number));

        // The upcoming ODI starts: it moves to the live list, and the upcoming one shows its empty panel.
        app.firebase("ce-1182").child("matches/m2/n").setValue("5");
        // The write goes to the running database, so the screen has to pick it up without a
        // restart; idle lets the change reach the lists before the asserts.
        AppRule.idle();
        // The match that moved goes to the front of the live list, ahead of the two already there.
        assertEquals(Arrays.asList("1st ODI", "2nd ODI", "5th T20"), AppRule.texts(live, R.id.match_number));
        assertEquals(Arrays.asList("No data available"), AppRule.texts(home.findViewById(R.id.unavailable_upcoming)));

        ((TabLayout) home.findViewById(R.id.matches_tab)).getTabAt(2).select();
        AppRule.idle();
        assertEquals(Arrays.asList("3rd ODI"), AppRule.texts(home.findViewById(R.id.recent_rv), R.id.match_number));
    }

    @Test
    public void cardOpensItsMatchOnceUntilHomeIsBackInFront() throws Exception {
        app.api("/home/api");
        ActivityController<HomeActivity> controller = app.start("/home/firebase.json");
        HomeActivity home = controller.get();
        // ViewPager2 keeps its pages in a RecyclerView that is its first child; the first child of
        // that RecyclerView is the card of the first page.
        View card = ((RecyclerView) ((ViewPager2) home.findViewById(R.id.pager_home)).getChildAt(0)).getChildAt(0);

        // The first tap starts MatchActivity with the match key, the first team's short name and
        // the series name as extras.
        card.performClick();
        Intent match = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("m4", match.getStringExtra("key"));
        assertEquals("ENG", match.getStringExtra("team1Name"));
        assertEquals("England tour of New Zealand", match.getStringExtra("seriesName"));

        // A second tap before home is back in front starts nothing, so no started activity is
        // queued.
        card.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Pausing and resuming puts home back in front, and after that the same card opens its
        // match again.
        controller.pause().resume();
        card.performClick();
        assertEquals("m4", shadowOf(home).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void namesMissingFromTheMapsAreDownloadedAndTheCardsShowThem() throws Exception {
        app.api("/home/api");
        // Every downloaded flag is set true before the app starts.
        for (String map : new String[]{Constants.IS_PLAYER_MAP_DOWNLOADED, Constants.IS_TEAM_MAP_DOWNLOADED,
                Constants.IS_SERIES_MAP_DOWNLOADED, Constants.IS_VENUE_MAP_DOWNLOADED})
            app.prefs().edit().putBoolean(map, true).commit();
        HomeActivity home = app.start("/home/firebase.json").get();

        TextView team = home.findViewById(R.id.team_1);
        TextView series = home.findViewById(R.id.series_name);
        // await polls because the names reach the card only after its views exist; the team shows
        // its short name.
        AppRule.await(() -> team.getText().toString().equals("ENG"));
        AppRule.await(() -> series.getText().toString().equals("England tour of New Zealand"));
    }
}
