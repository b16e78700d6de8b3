/*
 * Starts Home from the home API and a seeded database file, opens the Polls tab, and checks the
 * pie chart's slices, a vote written to the cricfast-c1320 database, and the vote kept in the
 * local MyPolls table. pollsTab can remove one count node before the tab opens, to check a poll
 * that lacks a count. stored reads a single node once and waits for the answer, so database values
 * can be compared after a vote.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Polls tab: a vote counted in the database and on the phone, and the pie of the votes. */
@RunWith(RobolectricTestRunner.class)
public class PollAdapterTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * With null the seeded poll is left whole. Otherwise the named count under poll2/m1 is removed
     * before the tab opens, so the adapter first reads the poll without it.
     */
    private HomeActivity pollsTab(String missingCount) throws Exception {
        app.api("/home/api");
        HomeActivity home = app.start("/home/firebase.json").get();
        if (missingCount != null)
            app.firebase("cricfast-c1320").child("poll2/m1/" + missingCount).setValue(null);
        home.findViewById(R.id.nav_polls).performClick();
        AppRule.idle();
        return home;
    }

    /** Each slice as "label value". */
    private static List<String> slices(HomeActivity home) {
        // The pie holds one data set, and its entries are read in drawing order.
        PieDataSet data = ((PieChart) home.findViewById(R.id.pie_chart)).getData().getDataSet();
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < data.getEntryCount(); i++)
            slices.add(data.getEntryForIndex(i).getLabel() + " " + data.getEntryForIndex(i).getValue());
        return slices;
    }

    private String stored(String path) {
        // A one-element array is used because the anonymous listener can only write through a
        // reference held by an effectively final local.
        String[] value = new String[1];
        app.firebase("cricfast-c1320").child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // String.valueOf turns a missing node's null value into "null", so the caller
                // always gets a string once the listener has run.
                value[0] = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Without the idle the listener would not have run yet, and value[0] would still be null.
        AppRule.idle();
        return value[0];
    }

    @Test
    public void voteIsCountedRememberedAndDrawn() throws Exception {
        HomeActivity home = pollsTab(null);
        assertEquals("India tour of Australia", ((TextView) home.findViewById(R.id.series_name)).getText().toString());
        // Cached under the series id, as the cards read it, not under the poll's raw value.
        assertFalse(home.currSeriesMap.containsKey("1s1"));
        // The stored team1 count of 11 after one vote means 10 before it, and 50% of the total
        // then gives 20 votes. So the counts are 10, 8 and 2.
        assertEquals("[IND 50.0, AUS 40.0, Tie/Draw 10.0]", slices(home).toString());

        home.findViewById(R.id.poll_team1).performClick();
        AppRule.idle();

        assertEquals("Voted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("11", stored("poll2/m1/team1_count"));
        // The MyPolls row records the match id and the team voted for, and one row after one vote
        // shows it was written once.
        Cursor vote = home.myPollsDatabase.rawQuery("SELECT id, team FROM MyPolls", null);
        vote.moveToFirst();
        assertEquals("1 m1 India", vote.getCount() + " " + vote.getString(0) + " " + vote.getString(1));
        vote.close();
        // Hiding the vote button after the vote keeps a second vote from being cast.
        assertEquals(View.GONE, home.findViewById(R.id.poll_team1).getVisibility());
        assertEquals("My Vote: India", ((TextView) home.findViewById(R.id.my_vote)).getText().toString());
        // After the vote the counts are 11, 8 and 2 of 21: 11/21 = 52.4%, 8/21 = 38.1% and 2/21 =
        // 9.5%, each to one decimal.
        assertEquals("[IND 52.4, AUS 38.1, Tie/Draw 9.5]", slices(home).toString());
    }

    @Test
    public void pollWithoutATieCountStillDrawsItsPieAndRefusesATieVote() throws Exception {
        HomeActivity home = pollsTab("nota");

        // Without the tie count the total is 10 + 8 = 18: 10/18 = 55.6% and 8/18 = 44.4%, and the
        // Tie/Draw slice is 0.
        assertEquals("[IND 55.6, AUS 44.4, Tie/Draw 0.0]", slices(home).toString());

        // A vote on the missing count fails and says so, without leaving the screen blocked.
        home.findViewById(R.id.tie).performClick();
        AppRule.idle();
        // The latest dialog is the one shown during the vote, and it must be dismissed even though
        // the vote failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unable to Vote", ShadowToast.getTextOfLatestToast());
    }
}
