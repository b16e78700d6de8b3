/*
 * Seeds player data into the named Firebase app, opens BrowsePlayerActivity and checks that the
 * list shows name and country pairs. The first page holds two players, and scrolling loads a
 * third. Clicking a row must start the profile with the player key, name and country as extras.
 */
package cricket.liveline.cricbuddy.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browse players: numbered pages of player_info in the player Firebase app, and a player's profile. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePlayerActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void playersPageOnAndOpenTheirProfile() throws Exception {
        app.registerApps();
        // Clears activities queued while the apps were registered, so getNextStartedActivity
        // returns only those started by the clicks below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.seed("YOUR_FIREBASE_APP_NAME", "/series/players.json");

        BrowsePlayerActivity activity = app.open(BrowsePlayerActivity.class, null).get();
        RecyclerView players = activity.findViewById(R.id.recycler_view_browse_player);
        // Lets queued work finish before the rows are read.
        AppRule.idle();
        assertEquals(asList("Virat Kohli", "India", "Joe Root", "England"), texts(players));

        // The 2000-pixel scroll reaches the end of the list, which asks for the next page of
        // players.
        AppRule.scroll(players, 2000);
        AppRule.idle();
        assertEquals(asList("Virat Kohli", "India", "Joe Root", "England", "Kane Williamson", "New Zealand"), texts(players));

        // Each Intent is read right after its click, since getNextStartedActivity takes the oldest
        // one still queued.
        players.getChildAt(0).performClick();
        Intent kohli = shadowOf(activity).getNextStartedActivity();
        players.getChildAt(1).performClick();
        Intent root = shadowOf(activity).getNextStartedActivity();
        // The profile takes the id in base 36: 1000 is "RS", 36 is "10".
        assertEquals("RS Virat Kohli India", kohli.getStringExtra("playerID") + " " + kohli.getStringExtra("playerName") + " "
                + kohli.getStringExtra("country"));
        assertEquals("10 Joe Root England", root.getStringExtra("playerID") + " " + root.getStringExtra("playerName") + " "
                + root.getStringExtra("country"));
    }
}
