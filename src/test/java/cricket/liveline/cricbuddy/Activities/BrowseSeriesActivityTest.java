/*
 * Runs BrowseSeriesActivity against served series JSON. The All tab lists one group per month,
 * each a header followed by its series rows. Scrolling past either end fetches another page and
 * raises the group count. A fetch that fails, caused by pointing api.host at a closed port, must
 * leave the list unchanged and be retried on the next scroll. The last test writes its own series
 * file with dates relative to today and checks that each tab opens at the current month's group.
 */
package cricket.liveline.cricbuddy.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browse series: the All tab's month groups, paged down and up through the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSeriesActivityTest {
    @Rule
    public final AppRule app = new AppRule();
    @Rule
    public final TemporaryFolder data = new TemporaryFolder();
    /**
     * The All tab's outer list, one row per month group; set by open before each test.
     */
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        app.registerApps();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.api("/series/api");
        BrowseSeriesActivity activity = app.open(BrowseSeriesActivity.class, null).get();
        list = activity.findViewById(R.id.recycler_view_all_series);
        // Waits for the first page, which holds 6 groups, so every test starts with groups loaded.
        AppRule.await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** The month headers of the rows on screen. */
    private List<String> months() {
        // Only attached children are read, so the result depends on the current scroll position.
        List<String> months = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            months.add(texts(list.getChildAt(i)).get(0));
        return months;
    }

    @Test
    public void seriesGroupedByMonthPageOnDownAndUp() throws Exception {
        // The downward scroll reaches the end and fetches the next page, taking the count from 6
        // to 7. The second scroll brings the new last groups into view.
        AppRule.scroll(list, 5000);
        AppRule.await(() -> list.getAdapter().getItemCount() == 7);
        AppRule.scroll(list, 5000);
        List<String> bottom = months();
        assertEquals(asList("May 2098", "June 2098"), bottom.subList(bottom.size() - 2, bottom.size()));

        // Scrolling up past the top fetches the earlier page, which adds one more group: 7 becomes
        // 8.
        AppRule.scroll(list, -5000);
        AppRule.await(() -> list.getAdapter().getItemCount() == 8);
        AppRule.scroll(list, -5000);
        // Earlier groups are inserted above, so the 2001 months come before January 2098.
        assertEquals(asList("January 2001", "February 2001", "January 2098"), months().subList(0, 3));
        // A group row reads its month header, then the name and date range of each series in it;
        // here there are two series.
        assertEquals(asList("January 2098", "Far Series", "Jan 03 - Feb 10", "Far League", "Jan 09 - Mar 30"), texts(list.getChildAt(2)));
    }

    @Test
    public void aSeriesOpensItsDetailsWithItsKey() throws Exception {
        AppRule.scroll(list, -5000);
        AppRule.await(() -> list.getAdapter().getItemCount() == 7);
        AppRule.scroll(list, -5000);
        // After the upward page, the third group is January 2098. The second row of its inner list
        // is Far League.
        RecyclerView january2098 = list.getChildAt(2).findViewById(R.id.recycler_view_inner_all_series);
        january2098.getChildAt(1).performClick();

        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The seriesID and seriesFKey extras both carry s4 for this series.
        assertEquals("s4 Far League s4", details.getStringExtra("seriesID") + " " + details.getStringExtra("seriesName") + " "
                + details.getStringExtra("seriesFKey"));
    }

    @Test
    public void failedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        // Saved, so the working host can be restored for the retry.
        String host = System.getProperty("api.host");
        // Binding to port 0 picks a free port. Closing the socket leaves nothing listening there,
        // so requests to that port are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.host", "http://127.0.0.1:" + closed.getLocalPort());
        AppRule.scroll(list, 5000);
        View progress = list.getRootView().findViewById(R.id.progress_bar_all_series);
        // The progress bar hides once the failed request has finished. The count stays at 6
        // because no page was added.
        AppRule.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(6, list.getAdapter().getItemCount());

        // No rebuild is needed, because the interceptor reads the property on each request.
        System.setProperty("api.host", host);
        AppRule.scroll(list, 5000);
        // The same page is asked for again and now adds its group, so the failure did not mark
        // that page as loaded.
        AppRule.await(() -> list.getAdapter().getItemCount() == 7);
        AppRule.scroll(list, 5000);
        assertEquals("June 2098", months().get(months().size() - 1));
    }

    @Test
    public void eachTabOpensAtTheCurrentMonthsGroup() throws Exception {
        // Two series of every format a month: this month's, the next four months' and, first on
        // the first page, those of this month a year ago.
        List<Map<String, String>> series = new ArrayList<>();
        // Month offsets from the current month: -12 gives the group that comes first in the data,
        // and 0 to 4 give five more, 6 groups in all, with 2 series each.
        for (int month : new int[] {-12, 0, 1, 2, 3, 4})
            for (int i = 0; i < 2; i++) {
                Calendar start = Calendar.getInstance();
                // Each start date is set to the first day of its month, whatever today's date is,
                // before the offset is added.
                start.set(Calendar.DAY_OF_MONTH, 1);
                start.add(Calendar.MONTH, month);
                Map<String, String> one = new HashMap<>();
                one.put("id", "m" + month + "s" + i);
                one.put("series_name", "Series " + i);
                one.put("start", new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(start.getTime()));
                // With every format flag set to "1", each series belongs to every tab, so all
                // seven lists are expected to hold the same 6 groups.
                for (String format : new String[] {"international", "odi", "t20", "league", "women", "test"})
                    one.put(format, "1");
                series.add(one);
            }
        Files.write(new File(data.getRoot(), "series.json").toPath(), new Gson().toJson(series).getBytes(StandardCharsets.UTF_8));
        // Serves this folder's series.json in place of the data used by open, and a fresh activity
        // is opened to read it.
        app.api(data.getRoot());
        BrowseSeriesActivity activity = app.open(BrowseSeriesActivity.class, null).get();
        int[] lists = {R.id.recycler_view_all_series, R.id.recycler_view_international_series, R.id.recycler_view_odi_series,
                R.id.recycler_view_t20_series, R.id.recycler_view_league_series, R.id.recycler_view_women_series,
                R.id.recycler_view_test_series};
        for (int tab = 0; tab < lists.length; tab++) {
            ((ViewPager) activity.findViewById(R.id.view_pager_browse_series)).setCurrentItem(tab);
            RecyclerView months = activity.findViewById(lists[tab]);
            // Waits until this tab's list holds all 6 groups before reading it.
            AppRule.await(() -> months.getAdapter().getItemCount() == 6);
            AppRule.idle();
            // The year-old group comes first in the data, yet the first visible group must be the
            // current month. So each tab has to open scrolled to the current month's group.
            assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date()), texts(months.getChildAt(0)).get(0));
        }
    }
}
