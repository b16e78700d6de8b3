/*
 * Opens the player screen against the local series API and checks its three ViewPager pages: the
 * info fields, and the batting and bowling tables across Test, ODI, T20 and IPL. Pages are found
 * by the fragment tag that androidx's FragmentPagerAdapter gives them. Row cells are found by
 * resource names built from a statistic and a format. Some tests point the api.host system
 * property at a port that refuses or holds connections, so that requests fail, then restore it to
 * check that the failed data is asked for again. AppRule.await polls a view until the loaded value
 * shows, because the data arrives after the screen opens.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A player's Info, Batting and Bowling tabs, opened with the extras the player lists send. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * open sets activity and pager, and the helpers below read both, so open must run first in
     * each test.
     */
    @Rule
    public final AppRule app = new AppRule();
    private PlayerActivity activity;
    private ViewPager pager;

    /**
     * Each test needs the registered apps and the series API, so both are set up before every
     * test.
     */
    @Before
    public void api() throws Exception {
        app.registerApps();
        app.api("/series/api");
    }

    private void open(String id, String name) {
        // The country extra is empty, so the only inputs are the player id and name.
        activity = app.open(PlayerActivity.class, new Intent(app.context(), PlayerActivity.class).putExtra("playerID", id)
                .putExtra("playerName", name).putExtra("country", "")).get();
        pager = activity.findViewById(R.id.view_pager);
    }

    /** The view of the pager's page at a position. */
    private View page(int position) {
        // A page that has not been made yet has no fragment under this tag, so getView is called
        // on null and throws NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** One row of a stats table: the Test, ODI, T20 and IPL cells of a statistic. */
    private List<String> row(View page, String statistic) {
        List<String> cells = new ArrayList<>();
        // Cell ids are looked up by name, for example matches_ipl. getIdentifier returns 0 for a
        // name the layout lacks, and the cast then gets null, which fails in text.
        for (String format : new String[]{"test", "odi", "t20", "ipl"})
            cells.add(text(page, activity.getResources().getIdentifier(statistic + "_" + format, "id", activity.getPackageName())));
        return cells;
    }

    @Test
    public void infoTab() throws Exception {
        open("RS", "Virat Kohli");
        View info = activity.findViewById(R.id.progress_bar_player_info);
        // The info progress bar is hidden once the info request has finished, and only then are
        // the fields filled.
        AppRule.await(() -> info.getVisibility() == View.GONE);
        // The first four texts are the toolbar title and the three tab labels.
        assertEquals(asList("Virat Kohli", "Info", "Batting", "Bowling"), texts(activity.findViewById(R.id.toolbar).getRootView()).subList(0, 4));
        assertEquals(asList("Virat Kohli", "05 November, 1988", "Delhi", "-", "India", "Right-hand bat", "Right-arm medium",
                "India, Delhi", "Top-order batsman."), texts(page(0)));
    }

    @Test
    public void battingTab() throws Exception {
        open("RS", "Virat Kohli");
        pager.setCurrentItem(1);
        View batting = page(1);
        // Waiting on one cell to show its loaded value means the table has been filled before
        // whole rows are compared.
        AppRule.await(() -> text(batting, R.id.matches_ipl).equals("200"));
        assertEquals(asList("100", "250", "90", "200"), row(batting, "matches"));
        assertEquals(asList("254", "183", "-/-", "113"), row(batting, "highest"));
        assertEquals(asList("49.96", "59.33", "50.1", "37.5"), row(batting, "average"));
        assertEquals(asList("900", "1100", "-/-", "500"), row(batting, "fours"));
    }

    @Test
    public void bowlingTabDerivesRunsAndLeavesMissingFormatsBlank() throws Exception {
        open("RS", "Virat Kohli");
        pager.setCurrentItem(2);
        // Running the pending work after the switch makes sure page 2's fragment exists before
        // page(2) looks it up.
        AppRule.idle();
        View bowling = page(2);
        AppRule.await(() -> text(bowling, R.id.matches_odi).equals("250"));
        // Only Test and ODI have bowling figures here, so the T20 and IPL cells stay empty
        // strings.
        assertEquals(asList("175", "641", "", ""), row(bowling, "balls"));
        // 641 balls at 6.25 an over are 667.7 runs.
        assertEquals(asList("70", "668", "", ""), row(bowling, "runs"));
        // The Test column follows the same rule as the ODI one: 175 balls at 2.4 an over are 175 /
        // 6 × 2.4 = 70 runs.
        assertEquals(asList("2.4", "6.25", "", ""), row(bowling, "eco"));
    }

    @Test
    public void bowlingThatFailedInEveryFormatIsAskedForAgainWhenThePageIsMadeAgain() throws Exception {
        open("RS", "Virat Kohli");
        // Saved so the real API host can be restored once the requests have failed.
        String api = System.getProperty("api.host");
        // Binding port 0 takes a free port. Closing the socket at once leaves a port with nothing
        // listening, so connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.host", "http://127.0.0.1:" + closed.getLocalPort());
        // Passing false jumps to the page without a smooth scroll, so the bowling page is made and
        // its requests start at once.
        pager.setCurrentItem(2, false);
        // A refused connection fails at once: a moment lets the four failures in.
        for (int i = 0; i < 50; i++) {
            AppRule.idle();
            Thread.sleep(10);
        }

        // The host is restored before the page is made again, so the requests asked for again
        // reach the working API.
        System.setProperty("api.host", api);
        // Moving to the first page and back makes the bowling page again, which is when the
        // formats that failed are requested once more.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(2, false);
        View bowling = page(2);
        AppRule.await(() -> text(bowling, R.id.matches_odi).equals("250"));
    }

    @Test
    public void leavingBeforeTheInfoRequestFailsStillRetriesIt() throws Exception {
        // Kept to point the requests back at the working API before the silent socket closes.
        String api = System.getProperty("api.host");
        ActivityController<PlayerActivity> screen;
        // A server that takes no connection holds the request until it is closed, which fails it.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("api.host", "http://127.0.0.1:" + silent.getLocalPort());
            screen = Robolectric.buildActivity(PlayerActivity.class, new Intent(app.context(), PlayerActivity.class)
                    .putExtra("playerID", "RT").putExtra("playerName", "Joe Root").putExtra("country", "")).setup();
            // The screen is taken through pause, stop and destroy while its request is still held,
            // so the failure arrives after the activity is gone.
            screen.pause().stop().destroy();
            System.setProperty("api.host", api);
        }
        // recentForm is read from the destroyed activity. Reaching England shows that the request
        // was retried and delivered even though the screen had been left.
        AppRule.await(() -> "England".equals(screen.get().recentForm.getIt()));
    }

    @Test
    public void infoFromTheRetriedRequestShowsAgainWhenThePageIsMadeAgain() throws Exception {
        open("RT", "Joe Root");
        View first = page(0);
        // The date of birth shows once the info request has succeeded, so the page is known to be
        // filled before it is made again.
        AppRule.await(() -> text(first, R.id.date_of_birth_player_info).equals("30 December, 1990"));
        // Without drawing, a smooth page change never ends here: jump, as a finished swipe does.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // Only the first five texts are compared: the name, date of birth, birthplace, height and
        // country from the retried request.
        assertEquals(asList("Joe Root", "30 December, 1990", "Sheffield", "1.83 m", "England"), texts(page(0)).subList(0, 5));
    }
}
