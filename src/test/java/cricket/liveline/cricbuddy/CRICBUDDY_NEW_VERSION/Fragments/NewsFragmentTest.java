/*
 * Drives the home screen's News tab under Robolectric on a fixed 411×891 dp screen and checks
 * which news titles the list shows. newsTab points the API at a path and starts HomeActivity from
 * a config path. It can also overwrite the newest page number in the "blog/paging_details/page"
 * node, then taps the News item and idles. The first test scrolls to the bottom to pull in older
 * news. The second starts from page 1, whose short page must be topped up.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The News tab: the newest page of the "blog" node first, older pages at the bottom of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewsFragmentTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * A null newestPage leaves the node as the started app has it. Any value is written before the
     * tab is tapped, so it is already in place when the tab opens.
     */
    private HomeActivity newsTab(Integer newestPage) throws Exception {
        app.api("/home/api");
        HomeActivity home = app.start("/home/firebase.json").get();
        if (newestPage != null)
            app.firebase("cricfast-c1320").child("blog/paging_details/page").setValue(newestPage);
        home.findViewById(R.id.nav_news).performClick();
        // Idling lets the queued loads and the list layout finish, so callers read settled views.
        AppRule.idle();
        return home;
    }

    @Test
    public void newsTabShowsTheNewestPageAndLoadsOlderNewsAtTheBottom() throws Exception {
        HomeActivity home = newsTab(null);
        RecyclerView list = home.findViewById(R.id.news_rv);
        assertEquals(Arrays.asList("Series decider moved to the evening", "Captain backs young spinner",
                "Pacer ruled out with injury", "Openers set up big win"), AppRule.texts(list, R.id.title));
        // Only the first row's date is checked, in the form "Added on : dd MMMM, yyyy".
        assertEquals("Added on : 08 November, 2024", AppRule.texts(list, R.id.date).get(0));

        // 5000 px is far past four rows on an 891 dp screen, so the list reaches its bottom, which
        // is what asks for the older page.
        list.smoothScrollBy(0, 5000);
        // The two seconds of idling let the smooth-scroll animation and the load it starts run on
        // the main looper.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The four first-page rows plus two older ones make six, and the extra spinner is hidden
        // again once they are in.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.news_pb_extra).getVisibility());
    }

    @Test
    public void pagesOfFewerThanFourAreToppedUpUntilNoPageIsLeft() throws Exception {
        // Page 1 yields only two titles, fewer than four, yet the main spinner ends hidden and
        // just those two are shown.
        HomeActivity home = newsTab(1);

        assertEquals(View.GONE, home.findViewById(R.id.news_pb).getVisibility());
        assertEquals(Arrays.asList("Rain washes out warm-up game", "Squad named for the tour"),
                AppRule.texts(home.findViewById(R.id.news_rv), R.id.title));
    }
}
