/*
 * Starts Home from the home API and a seeded database file, opens the More tab, and drives its
 * entries by clicking them. The intent each entry starts is read from the activity's queue of
 * started activities. After one entry opens a screen the others stay locked until the tab is in
 * front again, so the tests call pause().resume() on the controller between clicks. Beyond that,
 * the tests check the dark mode switch recreating the activity, the update check against the
 * version node, and the error path of rating when the review service cannot be bound.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import cricket.liveline.cricbuddy.Activities.BrowsePlayerActivity;
import cricket.liveline.cricbuddy.Activities.BrowseSeriesActivity;
import cricket.liveline.cricbuddy.Activities.FixturesActivity;
import cricket.liveline.cricbuddy.Activities.ICCRankingActivity;
import cricket.liveline.cricbuddy.Activities.PrivacyPolicyActivity;
import cricket.liveline.cricbuddy.Activities.TermsOfUseActivity;
import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab: the dark mode switch, the update check, rating, and the screens and links it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @Rule
    public final AppRule app = new AppRule();
    /**
     * Kept so the tests can reach the current activity after a recreate and can pause and resume
     * it.
     */
    private ActivityController<HomeActivity> controller;

    private HomeActivity moreTab() throws Exception {
        app.api("/home/api");
        controller = app.start("/home/firebase.json");
        controller.get().findViewById(R.id.nav_more).performClick();
        AppRule.idle();
        return controller.get();
    }

    /**
     * Returns null when the click started no activity, which the tests use to check locked entries
     * and entries that only show a toast.
     */
    private Intent click(int entry) {
        controller.get().findViewById(entry).performClick();
        AppRule.idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void darkModeSwitchStoresLightModeAndReopensOnMore() throws Exception {
        HomeActivity dark = moreTab();
        CompoundButton darkMode = dark.findViewById(R.id.dark_mode);
        // The switch starts checked, so in this setup the app opens in dark mode.
        assertTrue(darkMode.isChecked());

        darkMode.performClick();
        AppRule.idle();

        // appMode 0 is what the switch stores for light mode.
        assertEquals(0, app.prefs().getInt("appMode", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Changing the night mode recreates the activity, so the controller now holds a different
        // instance, which the next line checks.
        HomeActivity light = controller.get();
        assertNotSame(dark, light);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, light.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertFalse(((CompoundButton) light.findViewById(R.id.dark_mode)).isChecked());
    }

    @Test
    public void entriesOpenTheirScreensAndLinksOneAtATime() throws Exception {
        moreTab();
        assertEquals(BrowseSeriesActivity.class.getName(), click(R.id.browse_series).getComponent().getClassName());
        // Locked until the More tab is back in front.
        assertNull(click(R.id.fixtures));

        // Each entry pairs a view id with the expected description: the class name plus any gender
        // extra for screens, or the action, data and subject for links.
        Object[][] entries = {
                {R.id.fixtures, FixturesActivity.class.getName()},
                {R.id.browse_player, BrowsePlayerActivity.class.getName()},
                {R.id.men_ranking, ICCRankingActivity.class.getName() + " men"},
                {R.id.women_ranking, ICCRankingActivity.class.getName() + " women"},
                {R.id.privacy_policy, PrivacyPolicyActivity.class.getName()},
                {R.id.terms_of_use, TermsOfUseActivity.class.getName()},
                {R.id.instagram, "android.intent.action.VIEW http://instagram.com/example.account"},
                {R.id.facebook, "android.intent.action.VIEW http://Fb.me/example.account"},
                {R.id.feedback, "android.intent.action.SENDTO mailto:feedback@mail.example CricBuddy Feedback"},
        };
        for (Object[] entry : entries) {
            // Pausing and resuming puts the tab back in front, which unlocks the entries before
            // each click.
            controller.pause().resume();
            Intent opened = click((Integer) entry[0]);
            // A missing gender extra gives null, and concatenation turns it into " null", which
            // replace removes. So screens without one compare by class name alone.
            String what = opened.getComponent() != null
                    ? (opened.getComponent().getClassName() + " " + opened.getStringExtra("gender")).replace(" null", "")
                    : opened.getAction() + " " + opened.getData() + (opened.hasExtra(Intent.EXTRA_SUBJECT) ? " " + opened.getStringExtra(Intent.EXTRA_SUBJECT) : "");
            assertEquals(entry[1], what);
        }

        controller.pause().resume();
        Intent share = click(R.id.share);
        assertEquals("text/plain", share.getType());
        // Only the end of the shared text is checked, and it must end with the app's store listing
        // link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=cricket.liveline.cricbuddy"));
        controller.pause().resume();
        // The YouTube entry starts nothing and only shows a toast.
        assertNull(click(R.id.youtube));
        assertEquals("Launching soon on YouTube", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckComparesTheAppVersionWithTheDatabase() throws Exception {
        moreTab();
        // With the seeded version the check opens nothing, shows the up-to-date toast, and
        // dismisses its dialog.
        assertNull(click(R.id.check_for_update));
        assertEquals("You're using the latest version!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once 5.6.0 is stored, the check reports an update and starts a view of the app's store
        // listing.
        app.firebase("cricfast-c1320").child("version").setValue("5.6.0");
        Intent store = click(R.id.check_for_update);
        assertEquals("Update Available", ShadowToast.getTextOfLatestToast());
        assertEquals("http://play.google.com/store/apps/details?id=cricket.liveline.cricbuddy", store.getDataString());
    }

    @Test
    public void rateUsWithoutThePlayStoreSaysSoAndFreesTheTab() throws Exception {
        // Declaring the review service action unbindable makes binding to it fail, as on a device
        // without the Play Store.
        shadowOf((Application) app.context()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        moreTab();

        click(R.id.rate_us);
        // The failure arrives after the click, so the test waits for the error toast.
        AppRule.await(() -> "Some error occurred!!!".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Fixtures opens without a pause and resume first, which shows that the failed rating
        // attempt released the lock.
        assertEquals(FixturesActivity.class.getName(), click(R.id.fixtures).getComponent().getClassName());
    }
}
