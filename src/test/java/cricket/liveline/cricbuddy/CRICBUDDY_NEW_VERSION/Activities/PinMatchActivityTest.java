/*
 * Seeds a live match into the ce-1182 database and opens the pinned score screen with the match
 * key and team extras. It checks the teams, batting side, score, overs and current ball, then
 * writes new values to two database nodes and checks that the screen follows them. AppRule.idle
 * runs the pending work after each change, so the views hold the database values before they are
 * read.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pinned live score, opened as a live match card's pin button opens it. */
@RunWith(RobolectricTestRunner.class)
public class PinMatchActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Every field on this screen is a TextView, so one cast serves all the checks.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePinnedScoreFollowsTheLiveNodes() throws Exception {
        app.registerApps();
        app.seed("ce-1182", "/match/live.json");
        Intent intent = new Intent(app.context(), PinMatchActivity.class)
                .putExtra(Constants.MATCH_KEY, "m1").putExtra(Constants.MATCH_TEAM1_ID, "t1")
                .putExtra(Constants.MATCH_TEAM2_ID, "t2").putExtra(Constants.MATCH_TEAM1_NAME, "India")
                .putExtra(Constants.MATCH_TEAM2_NAME, "Australia");
        // Built with Robolectric directly instead of through app.open, so the extras above are the
        // only input besides the seeded nodes.
        PinMatchActivity pin = Robolectric.buildActivity(PinMatchActivity.class, intent).setup().get();
        AppRule.idle();

        assertEquals("India vs Australia", text(pin, R.id.teams));
        assertEquals("Australia", text(pin, R.id.batting_team));
        assertEquals("87/3", text(pin, R.id.score));
        assertEquals("10.0", text(pin, R.id.overs));
        assertEquals("Four Runs", text(pin, R.id.current_ball));

        // Changing the ball node to W turns the current ball text into Wicket. The score node
        // holds the score and the ball count together: 87/4(61 splits into 87/4 and 61 balls, and
        // 61 balls are 10 overs and 1 ball, shown as 10.1.
        app.firebase("ce-1182").child("sV3/m1/B").setValue("W");
        app.firebase("ce-1182").child("sC3/m1/1/d").setValue("87/4(61");
        AppRule.idle();

        assertEquals("87/4", text(pin, R.id.score));
        assertEquals("10.1", text(pin, R.id.overs));
        assertEquals("Wicket", text(pin, R.id.current_ball));
    }
}
