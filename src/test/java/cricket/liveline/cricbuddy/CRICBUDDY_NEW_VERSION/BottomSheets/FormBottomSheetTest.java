/*
 * Opens a match screen for an upcoming match, using the series API, a seeded series database file
 * and two rows in the local map database. It waits for team one's playing XI list to fill, then
 * taps a form button on its first player and reads the bottom sheet that opens. The sheet is found
 * by its fragment tag, and its texts are read only once its progress bar is gone. The single test
 * asks for bowling form and expects the empty-data message.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.BottomSheets;

import static android.os.Looper.getMainLooper;
import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A player's recent form with no figures for the format asked, opened from a match's playing XI. */
@RunWith(RobolectricTestRunner.class)
public class FormBottomSheetTest {
    @Rule
    public final AppRule app = new AppRule();
    private MatchActivity match;
    private RecyclerView team1;

    @Before
    public void openMatchInfo() throws Exception {
        app.registerApps();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.api("/series/api");
        app.seed("ce-1182", "/series/info.json");
        // The PlayerMap and TeamMap tables must already exist in this database, or these inserts
        // throw. The database is closed before the screen opens it.
        SQLiteDatabase maps = app.context().openOrCreateDatabase(Constants.MAP_DATABASE, Context.MODE_PRIVATE, null);
        maps.execSQL("INSERT INTO PlayerMap(id, name) VALUES('RS', 'Virat Kohli')");
        maps.execSQL("INSERT INTO TeamMap(id, name, short_name) VALUES('t2', 'Australia', 'AUS')");
        maps.close();
        // The status is upcoming and the innings and man of the match are empty, so the screen is
        // driven by the seeded nodes and the API.
        Intent intent = new Intent(app.context(), MatchActivity.class).putExtra("key", "m1").putExtra("team1ID", "t1")
                .putExtra("team2ID", "t2").putExtra("team1Name", "IND").putExtra("team2Name", "AUS").putExtra("seriesID", "s3")
                .putExtra("seriesName", "Far Series").putExtra("status", "upcoming").putExtra("firstInning", "")
                .putExtra("secondInning", "").putExtra("manOfTheMatch", "");
        match = app.open(MatchActivity.class, intent).get();
        team1 = match.findViewById(R.id.team1_playing11);
        // The list fills after the screen opens, so the test waits for its first row before
        // clicking in it.
        AppRule.await(() -> team1.getChildCount() > 0);
    }

    private View form(int button) throws Exception {
        team1.getChildAt(0).findViewById(button).performClick();
        // The playing XI hands the sheet its activity 300 ms after showing it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // The sheet is found by its fragment tag, so the tag the playing XI uses when showing it
        // must stay FormBottomSheet.
        View sheet = match.getSupportFragmentManager().findFragmentByTag("FormBottomSheet").getView();
        // The progress bar is hidden once the form request has finished, so the texts are final.
        AppRule.await(() -> sheet.findViewById(R.id.pb).getVisibility() == View.GONE);
        return sheet;
    }

    @Test
    public void bowlingFormWithoutFiguresShowsNoData() throws Exception {
        // The sheet shows only the player's name, its title and the empty-data message, because
        // there are no bowling figures for the format asked.
        assertEquals(asList("Virat Kohli", "Bowling Form", "No data available"), texts(form(R.id.player_ball)));
    }
}
