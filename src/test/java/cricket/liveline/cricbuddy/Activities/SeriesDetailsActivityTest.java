/*
 * Opens one series' details screen with a fixed series ID, name and F key, serves data from a
 * resource folder, and checks each tab. open keeps both the controller and the activity. page
 * selects a pager tab and waits for an expected text. rows reads each laid-out row of a
 * RecyclerView as a list of texts. The tests cover match rows, a match opening only once until the
 * screen resumes, points tables per format, squads with captain and keeper marks, the two stats
 * spinners, hiding the stats tab, and failed fetches made again when a tab is shown again.
 */
package cricket.liveline.cricbuddy.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * One series' tabs, opened with the extras the series lists send, with the API stand-in's data and
 * names looked up in the maps it serves (the map database starts empty, so each page's first
 * lookup reloads a map and the page is bound again).
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsActivityTest {
    @Rule
    public final AppRule app = new AppRule();
    /**
     * Kept so a test can pause and resume the screen; activity is this controller's get().
     */
    private ActivityController<SeriesDetailsActivity> controller;
    private SeriesDetailsActivity activity;

    /**
     * hideStats decides whether the pager has a Stats tab; series ID and F key are both s3.
     */
    private void open(boolean hideStats) throws Exception {
        app.registerApps();
        // Drops any screen the launcher queued, so the next started activity is one this test's
        // click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent(app.context(), SeriesDetailsActivity.class).putExtra("seriesID", "s3")
                .putExtra("seriesName", "Far Series").putExtra("seriesFKey", "s3").putExtra("hideStats", hideStats);
        controller = app.open(SeriesDetailsActivity.class, intent);
        activity = controller.get();
    }

    /**
     * The view is looked up by id only after the tab is selected, because the pager creates the
     * page's views. It is returned once it shows the expected text.
     */
    private View page(int tab, int id, String shows) throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager_series_details)).setCurrentItem(tab);
        View page = activity.findViewById(id);
        AppRule.await(() -> texts(page).contains(shows));
        return page;
    }

    /**
     * Only rows the list has laid out are read, one text list per child, in child order.
     */
    private static List<List<String>> rows(View list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++)
            rows.add(texts(((RecyclerView) list).getChildAt(i)));
        return rows;
    }

    @Test
    public void matchesTab() throws Exception {
        app.api("/series/api");
        open(false);
        assertEquals(asList("Far Series", "Matches", "Points Table", "Squads", "Stats"),
                texts(activity.findViewById(R.id.toolbar_series_details).getRootView()).subList(0, 5));

        View matches = page(0, R.id.recycler_view_series_details_matches, "Australia");
        // Each row shows series, match number, venue, date with an ordinal day, both teams and a
        // result. The final has an empty result.
        assertEquals(asList(asList("Far Series", "1st ODI", "Eden Gardens", "3rd Jan, 2098", "India", "Australia", "India won by 5 runs"),
                asList("Far Series", "Final", "Eden Gardens", "5th Jan, 2098", "Australia", "India", "")), rows(matches));
    }

    @Test
    public void aMatchOpensOnceUntilTheScreenIsBackInFront() throws Exception {
        app.api("/series/api");
        open(false);
        RecyclerView matches = (RecyclerView) page(0, R.id.recycler_view_series_details_matches, "Australia");

        // The first click starts the match screen. A second click before the screen resumes starts
        // nothing.
        matches.getChildAt(0).performClick();
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals("m1 IND AUS finished", match.getStringExtra("key") + " " + match.getStringExtra("team1Name") + " "
                + match.getStringExtra("team2Name") + " " + match.getStringExtra("status"));
        matches.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pausing and resuming the screen lets a match open again.
        controller.pause().resume();
        matches.getChildAt(1).performClick();
        assertEquals("m2", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void pointsTableTabShowsEachGroupInTheColumnsOfItsFormat() throws Exception {
        app.api("/series/api");
        open(false);
        View tables = page(1, R.id.recycler_view_series_details_points_table, "India");
        // Each group's rows use the columns of its format: seven values follow each team's name in
        // Group A, and six follow India in the Test Championship.
        assertEquals(asList(
                asList("Group A", "India", "2", "2", "0", "0", "4", "+1.20", "-", "Aussies", "2", "0", "2", "0", "0", "-1.20", "-"),
                asList("Test Championship", "India", "2-1", "6", "4", "1", "48", "66.67")), rows(tables));
    }

    @Test
    public void squadsTabMarksCaptainAndKeeperAndOpensAPlayer() throws Exception {
        app.api("/series/api");
        open(false);
        ExpandableListView squads = (ExpandableListView) page(2, R.id.el_squads, "India");
        // Groups start collapsed. Expanding India lists its players, with (c) after the captain
        // and (wk) after the keeper.
        squads.expandGroup(0);
        AppRule.await(() -> texts(squads).contains("Virat Kohli (c)"));
        assertEquals(asList("India", "Virat Kohli (c)", "Rishabh Pant (wk)"), texts(squads));

        // Child 2 is Rishabh Pant: child 0 is the India header and child 1 is Virat Kohli.
        squads.getChildAt(2).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("p2 Rishabh Pant", player.getStringExtra("playerID") + " " + player.getStringExtra("playerName"));
    }

    @Test
    public void statsTabShowsTheChosenCategoryAndMatchType() throws Exception {
        app.api("/series/api");
        open(false);
        View stats = page(3, R.id.all_data, "Virat Kohli");
        // The spinner picks the category and spinner_match_type the format; they start on Most
        // Runs and ODI.
        assertEquals(asList("Most Runs", "ODI", "Virat Kohli", "India", "210", "runs"), texts(stats));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // Changing the category reloads the list, and the test waits for the "wickets" unit to
        // appear.
        AppRule.await(() -> texts(stats).contains("wickets"));
        assertEquals(asList("Most Wickets", "ODI", "Rishabh Pant", "India", "7", "wickets"), texts(stats));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_match_type)).setSelection(1);
        AppRule.await(() -> texts(stats).contains("95"));
        assertEquals(asList("Most Runs", "Test", "Rishabh Pant", "India", "95", "runs"), texts(stats));

        // The Test stats have no wickets list: no rows, and the spinners stay to choose again.
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // The wait is for the earlier row's 95 to disappear, because an empty list adds no new
        // text to wait for.
        AppRule.await(() -> !texts(stats).contains("95"));
        assertEquals(asList("Most Wickets", "Test"), texts(stats));
    }

    @Test
    public void statsTabIsLeftOutWhenHidden() throws Exception {
        app.api("/series/api");
        open(true);
        // With hideStats set, the pager holds only three pages.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager_series_details)).getAdapter().getCount());
    }

    @Test
    public void failedFetchesEndInNoDataAndAreMadeAgainWhenTheTabIsShownAgain() throws Exception {
        app.api("/series/api");
        // The working host is kept so that requests can be pointed back at it later.
        String host = System.getProperty("api.host");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.host", "http://127.0.0.1:" + closed.getLocalPort());
        open(false);
        // Each entry holds the pager position, that tab's progress bar and its no-data view.
        int[][] tabs = {{0, R.id.progress_bar_series_matches, R.id.no_data_matches},
                {1, R.id.progress_bar_points_table, R.id.no_data_points_table},
                {2, R.id.progress_bar_series_squads, R.id.no_data_squads}, {3, R.id.progress_bar, R.id.no_data}};
        for (int[] tab : tabs) {
            ((ViewPager) activity.findViewById(R.id.view_pager_series_details)).setCurrentItem(tab[0]);
            View progress = activity.findViewById(tab[1]);
            // The progress bar hides once the failed request returns; the no-data view's single
            // text is then checked.
            AppRule.await(() -> progress.getVisibility() == View.GONE);
            assertEquals(asList("No data available"), texts(activity.findViewById(tab[2])));
        }

        // Back on the first tabs, whose views the pager made again, the API answers.
        System.setProperty("api.host", host);
        // Each tab is visited again in order and must request again and show the served data.
        page(0, R.id.recycler_view_series_details_matches, "Australia");
        page(1, R.id.recycler_view_series_details_points_table, "India");
        page(2, R.id.el_squads, "India");
        page(3, R.id.all_data, "Virat Kohli");
    }
}
