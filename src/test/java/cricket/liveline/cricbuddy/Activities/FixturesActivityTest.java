/*
 * Writes a fixtures file whose dates are computed from the current day and serves it through the
 * local API server. It then opens the fixtures screen and checks that the date list holds nine
 * groups and starts scrolled to today's group. fixture builds one JSON row per match, and day
 * shifts a calendar by whole days. The test ends by clicking today's first match and checking the
 * extras of the screen that click starts.
 */
package cricket.liveline.cricbuddy.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fixtures: the All tab's date groups around today, from fixtures dated relative to today. */
@RunWith(RobolectricTestRunner.class)
public class FixturesActivityTest {
    @Rule
    public final AppRule app = new AppRule();
    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    /**
     * A calendar set to now, shifted by the given number of days: -1 is yesterday at the current
     * time of day, and 0 is now.
     */
    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    /**
     * Builds one row as the served JSON carries it. date_time joins the shifted day, formatted
     * yyyy/MM/dd, with the given time. The format name becomes a key flagged "1", so "t20" puts
     * t20=1. Every row has teams IND and AUS and status "0".
     */
    private static Map<String, String> fixture(int day, String time, String key, String series, String number, String format) {
        Map<String, String> fixture = new HashMap<>();
        fixture.put("date_time", new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(day(day).getTime()) + " " + time);
        fixture.put("f_key", key);
        fixture.put("series_name", series);
        fixture.put("match_number", number);
        fixture.put(format, "1");
        fixture.put("team1", "IND");
        fixture.put("team2", "AUS");
        fixture.put("status", "0");
        return fixture;
    }

    @Test
    public void fixturesGroupedByDateStartAtTodaysGroup() throws Exception {
        // Today's second match carries a result, which is expected at the end of its row.
        Map<String, String> abandoned = fixture(0, "18:30", "f4", "League", "12", "t20");
        abandoned.put("result", "No result");
        // Matches sit on days -10, -1 and 0, with two of them on day 0.
        List<Map<String, String>> fixtures = new ArrayList<>(asList(fixture(-10, "10:00", "f1", "Old Cup", "1", "odi"),
                fixture(-1, "23:59", "f2", "Cup", "2", "odi"), fixture(0, "00:00", "f3", "Cup", "5", "test"), abandoned));
        // Six more days ahead, one match each, keyed f5 to f10 and numbered 13 to 18. The days are
        // then -10, -1, 0 and 1 to 6: nine date groups.
        for (int day = 1; day <= 6; day++)
            fixtures.add(fixture(day, "09:00", "f" + (4 + day), "League", Integer.toString(12 + day), "t20"));
        // Gson writes the list of maps as one JSON array into the folder that the server is
        // pointed at below.
        Files.write(new File(data.getRoot(), "fixtures.json").toPath(), new Gson().toJson(fixtures).getBytes(StandardCharsets.UTF_8));
        app.registerApps();
        // registerApps starts the launcher, so any screen it queued is dropped;
        // getNextStartedActivity later then returns the one this test's click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.api(data.getRoot());

        FixturesActivity activity = app.open(FixturesActivity.class, null).get();
        RecyclerView dates = activity.findViewById(R.id.recycler_view_all_fixtures);
        // Nine groups are expected. Days -10 and -1 come first, so today's group is at position 2.
        AppRule.await(() -> dates.getAdapter().getItemCount() == 9);
        AppRule.idle();
        LinearLayoutManager layout = (LinearLayoutManager) dates.getLayoutManager();
        // The list is expected to open scrolled to today's group, not at the oldest one.
        assertEquals(2, layout.findFirstVisibleItemPosition());
        View today = layout.findViewByPosition(2);
        // Today's group shows the heading date, then for each match its series, ordinal number and
        // format, an empty text, the time in 12-hour form, both teams and any result. For example,
        // 00:00 shows as 12:00 AM and 18:30 as 6:30 PM.
        assertEquals(asList(new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH).format(day(0).getTime()),
                "Cup", "5th Test", "", "12:00 AM", "IND", "AUS", "League", "12th T20", "", "6:30 PM", "IND", "AUS", "No result"),
                texts(today));

        ((RecyclerView) today.findViewById(R.id.recycler_view_item_fixtures)).getChildAt(0).performClick();
        // Clicking the midnight Cup match should start a screen carrying key f3, both teams, the
        // series and status "upcoming" for a row whose status was "0".
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals("f3 IND AUS Cup upcoming", match.getStringExtra("key") + " " + match.getStringExtra("team1Name") + " "
                + match.getStringExtra("team2Name") + " " + match.getStringExtra("seriesName") + " " + match.getStringExtra("status"));
    }
}
