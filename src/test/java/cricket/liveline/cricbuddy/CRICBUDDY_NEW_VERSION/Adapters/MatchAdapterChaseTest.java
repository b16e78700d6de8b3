package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chase line of a live match card on Home. */
@RunWith(RobolectricTestRunner.class)
public class MatchAdapterChaseTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aRevisedTargetIsChasedByTheSecondInnings() throws Exception {
        app.registerApps();
        // A T20 cut to 17 overs (102 balls) with a revised target of 180: 120/3 after 12.4 overs.
        app.seed("ce-1182", "/match/chase.json");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRule.idle();

        // 12.4 overs are 76 balls, which leaves 102 - 76 = 26 balls, and 180 - 120 = 60 runs are
        // still needed.
        assertEquals("Needs 60 runs on 26 balls to win", ((TextView) home.findViewById(R.id.result)).getText().toString());
    }
}
