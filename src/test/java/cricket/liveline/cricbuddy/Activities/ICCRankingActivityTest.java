/*
 * Opens the ICC ranking screen for one gender, with ranking data served either from a resource
 * folder or from a copy the test can rewrite. It then turns the pager and reads each tab's list.
 * open stores the activity that tab reads. tab selects a page, waits until the given view shows an
 * expected string, and returns that view's texts. The tests cover the men's tab contents, a format
 * button reloading the tabs, the women's screen without a Test button, a refused connection
 * leading to no-data views, and a reload whose answer has no body emptying each player list.
 */
package cricket.liveline.cricbuddy.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ICC rankings: men's and women's sets, the four tabs and the format buttons. */
@RunWith(RobolectricTestRunner.class)
public class ICCRankingActivityTest {
    @Rule
    public final AppRule app = new AppRule();
    @Rule
    public final TemporaryFolder data = new TemporaryFolder();
    /**
     * Set by open and read by tab, so each test calls open before tab.
     */
    private ICCRankingActivity activity;

    /**
     * registerApps runs first: it starts the launcher that registers the Firebase apps before the
     * ranking screen is built.
     */
    private void open(String gender) throws Exception {
        app.registerApps();
        activity = app.open(ICCRankingActivity.class, new Intent(app.context(), ICCRankingActivity.class).putExtra("gender", gender)).get();
    }

    /**
     * Selecting a page only posts work. await runs the main looper until the view shows the given
     * string, and the texts are then read again, so the result is the state once that string
     * appeared.
     */
    private List<String> tab(int tab, int list, String shows) throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager_icc_ranking)).setCurrentItem(tab);
        View page = activity.findViewById(list);
        AppRule.await(() -> texts(page).contains(shows));
        return texts(page);
    }

    @Test
    public void menTabsListEachRankingInOrder() throws Exception {
        // Every request in this test is answered from the /series/api resource folder.
        app.api("/series/api");
        open("men");
        // The first eight texts of the whole window are the title, the three format buttons and
        // the four tab titles.
        assertEquals(asList("ICC Ranking Men", "Test", "ODI", "T20I", "Batsmen", "Bowler", "All Rounders", "Teams"),
                texts(activity.findViewById(R.id.toolbar_icc_ranking).getRootView()).subList(0, 8));

        assertEquals(asList("1", "Kane Williamson", "NZ", "912", "2", "Joe Root", "ENG", "887"),
                tab(0, R.id.recycler_view_batsmen_fragment, "Joe Root"));
        assertEquals(asList("1", "Pat Cummins", "AUS", "870"), tab(1, R.id.recycler_view_bowler_fragment, "Pat Cummins"));
        assertEquals(asList("1", "Ravindra Jadeja", "IND", "455"), tab(2, R.id.recycler_view_all_rounder_fragment, "Ravindra Jadeja"));
        // Each team row reads rank, name, match count and two numbers.
        assertEquals(asList("1", "India", "Matches : 31", "121", "3765", "2", "Australia", "Matches : 31", "118", "3658"),
                tab(3, R.id.parent_team_ranking, "Australia"));
    }

    @Test
    public void formatButtonReloadsTheShownTabs() throws Exception {
        app.api("/series/api");
        open("men");
        tab(0, R.id.recycler_view_batsmen_fragment, "Joe Root");

        // The ODI button replaces the Test lists, so batsmen and bowlers change to other rows.
        activity.findViewById(R.id.odi_icc_ranking).performClick();
        assertEquals(asList("1", "Babar Azam", "PAK", "824"), tab(0, R.id.recycler_view_batsmen_fragment, "Babar Azam"));
        assertEquals(asList("1", "Trent Boult", "NZ", "775"), tab(1, R.id.recycler_view_bowler_fragment, "Trent Boult"));
    }

    @Test
    public void womenStartOnOdiWithoutATestButton() throws Exception {
        app.api("/series/api");
        open("women");
        assertEquals("ICC Ranking Women", texts(activity.findViewById(R.id.toolbar_icc_ranking)).get(0));
        // Women's rankings open without the Test button, and the first tab already holds a list.
        assertEquals(View.GONE, activity.findViewById(R.id.test_icc_ranking).getVisibility());
        assertEquals(asList("1", "Meg Lanning", "AUS", "780"), tab(0, R.id.recycler_view_batsmen_fragment, "Meg Lanning"));
    }

    @Test
    public void failedRequestsShowNoData() throws Exception {
        // Binding port 0 takes a free port. Closing it leaves a port with no listener, so every
        // request the screen makes fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.host", "http://127.0.0.1:" + closed.getLocalPort());
        open("men");
        // Both the batsmen tab and the team tab show their no-data view, and the team list is
        // hidden.
        tab(0, R.id.no_data_batsmen_fragment, "No data available");
        tab(3, R.id.no_data_team_fragment, "No data available");
        assertEquals(View.GONE, activity.findViewById(R.id.parent_team_ranking).getVisibility());
    }

    @Test
    public void reloadWithoutABodyTellsEachPlayerListItsRowsAreGone() throws Exception {
        // A writable copy of the rankings file lets the test change the answer after the lists
        // have been filled.
        File rankings = new File(data.getRoot(), "rankings.json");
        Files.copy(Paths.get(getClass().getResource("/series/api/rankings.json").toURI()), rankings.toPath());
        app.api(data.getRoot());
        open("men");
        // Page 1 stays selected, so its neighbours 0 and 2 stay alive as well. All three player
        // lists are then attached and filled before the reload.
        tab(1, R.id.recycler_view_bowler_fragment, "Pat Cummins");
        tab(1, R.id.recycler_view_batsmen_fragment, "Joe Root");
        tab(1, R.id.recycler_view_all_rounder_fragment, "Ravindra Jadeja");
        List<Integer> told = new ArrayList<>();
        int[][] tabs = {{R.id.recycler_view_batsmen_fragment, R.id.no_data_batsmen_fragment},
                {R.id.recycler_view_bowler_fragment, R.id.no_data_bowler_fragment},
                {R.id.recycler_view_all_rounder_fragment, R.id.no_data_all_rounder_fragment}};
        // Each adapter records its list's id when onChanged, the callback for
        // notifyDataSetChanged, reaches it. The test can then check that the list was told of the
        // change, not only that it ended up empty.
        for (int[] tab : tabs)
            ((RecyclerView) activity.findViewById(tab[0])).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    told.add(tab[0]);
                }
            });

        // The stand-in answers a rankings file that holds no list with an error, which has no body.
        Files.write(rankings.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        // The ODI button makes each player tab request its list again, and each request gets the
        // answer without a body.
        activity.findViewById(R.id.odi_icc_ranking).performClick();
        // Each player list must show its no-data view, hold zero rows and have reported the change
        // to its observer.
        for (int[] tab : tabs) {
            tab(1, tab[1], "No data available");
            assertEquals(0, ((RecyclerView) activity.findViewById(tab[0])).getAdapter().getItemCount());
            assertTrue(told.contains(tab[0]));
        }
    }
}
