package cricket.liveline.cricbuddy.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browse series: the All tab's month groups, paged down and up through the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSeriesActivityTest {
    @Rule
    public final AppRule app = new AppRule();
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        app.registerApps();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.api("/series/api");
        BrowseSeriesActivity activity = app.open(BrowseSeriesActivity.class, null).get();
        list = activity.findViewById(R.id.recycler_view_all_series);
        AppRule.await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** The month headers of the rows on screen. */
    private List<String> months() {
        List<String> months = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            months.add(texts(list.getChildAt(i)).get(0));
        return months;
    }

    @Test
    public void seriesGroupedByMonthPageOnDownAndUp() throws Exception {
        AppRule.scroll(list, 5000);
        AppRule.await(() -> list.getAdapter().getItemCount() == 7);
        AppRule.scroll(list, 5000);
        List<String> bottom = months();
        assertEquals(asList("May 2098", "June 2098"), bottom.subList(bottom.size() - 2, bottom.size()));

        AppRule.scroll(list, -5000);
        AppRule.await(() -> list.getAdapter().getItemCount() == 8);
        AppRule.scroll(list, -5000);
        assertEquals(asList("January 2001", "February 2001", "January 2098"), months().subList(0, 3));
        assertEquals(asList("January 2098", "Far Series", "Jan 03 - Feb 10", "Far League", "Jan 09 - Mar 30"), texts(list.getChildAt(2)));
    }

    @Test
    public void aSeriesOpensItsDetailsWithItsKey() throws Exception {
        AppRule.scroll(list, -5000);
        AppRule.await(() -> list.getAdapter().getItemCount() == 7);
        AppRule.scroll(list, -5000);
        RecyclerView january2098 = list.getChildAt(2).findViewById(R.id.recycler_view_inner_all_series);
        january2098.getChildAt(1).performClick();

        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s4 Far League s4", details.getStringExtra("seriesID") + " " + details.getStringExtra("seriesName") + " "
                + details.getStringExtra("seriesFKey"));
    }

    @Test
    public void failedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        String host = System.getProperty("api.host");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.host", "http://127.0.0.1:" + closed.getLocalPort());
        AppRule.scroll(list, 5000);
        View progress = list.getRootView().findViewById(R.id.progress_bar_all_series);
        AppRule.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(6, list.getAdapter().getItemCount());

        System.setProperty("api.host", host);
        AppRule.scroll(list, 5000);
        AppRule.await(() -> list.getAdapter().getItemCount() == 7);
        AppRule.scroll(list, 5000);
        assertEquals("June 2098", months().get(months().size() - 1));
    }
}
