/*
 * Starts the app through AppRule and checks what HomeActivity shows once start-up is over, first
 * with the API replies in place and then with the API host pointed at a port where nothing
 * listens. The first test reads the four map flags from the app's shared preferences and the texts
 * of the home lists. The second checks that the pager, which is fed from Firebase, still fills
 * when the API cannot be reached.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher downloads the id-to-name maps, then the home screen shows the data. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void startDownloadsTheMapsAndHomeShowsTheMatchesNewsAndSeries() throws Exception {
        app.api("/home/api");
        HomeActivity home = app.start("/home/firebase.json").get();

        // All four flags must be true after start, one per map. The flag's name is the assert
        // message, so a failure says which map it was.
        for (String map : new String[]{Constants.IS_PLAYER_MAP_DOWNLOADED, Constants.IS_TEAM_MAP_DOWNLOADED,
                Constants.IS_SERIES_MAP_DOWNLOADED, Constants.IS_VENUE_MAP_DOWNLOADED})
            assertTrue(map, app.prefs().getBoolean(map, false));

        // Live matches first: the card in view is the live ODI, with the names from the maps.
        ViewPager2 pager = home.findViewById(R.id.pager_home);
        // The pager holds four cards, though only the one in view is checked below.
        assertEquals(4, pager.getAdapter().getItemCount());
        // A ViewPager2's first child is its internal RecyclerView, so this reads the cards laid
        // out now.
        RecyclerView cards = (RecyclerView) pager.getChildAt(0);
        assertEquals(Arrays.asList("England tour of New Zealand"), AppRule.texts(cards, R.id.series_name));
        assertEquals(Arrays.asList("ENG"), AppRule.texts(cards, R.id.team_1));
        assertEquals(Arrays.asList("NZ won the toss and decided to bat"), AppRule.texts(cards, R.id.result));

        // The newest page of news, newest first, and the series list.
        assertEquals(Arrays.asList("Series decider moved to the evening", "Captain backs young spinner",
                "Pacer ruled out with injury", "Openers set up big win"), AppRule.texts(home.findViewById(R.id.home_rv), R.id.title));
        assertEquals(Arrays.asList("India tour of Australia", "England tour of New Zealand"),
                AppRule.texts(home.findViewById(R.id.home_series_rv), R.id.series_name));
    }

    @Test
    public void startWithoutTheApiStillOpensHomeAndKeepsTheMapsToDownload() throws Exception {
        // Binding to port 0 takes a free port, and closing it at once leaves a port that refuses
        // connections.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The api.host property sends the app's API calls to that closed port.
        System.setProperty("api.host", "http://127.0.0.1:" + closed.getLocalPort());

        HomeActivity home = app.start("/home/firebase.json").get();

        // The team map's flag stays false, so the map is still marked as not downloaded.
        assertFalse(app.prefs().getBoolean(Constants.IS_TEAM_MAP_DOWNLOADED, false));
        assertEquals(4, ((ViewPager2) home.findViewById(R.id.pager_home)).getAdapter().getItemCount());
        // Without a downloaded team map, the card's team text stays empty.
        assertEquals("", ((TextView) home.findViewById(R.id.team_1)).getText().toString());
    }
}
