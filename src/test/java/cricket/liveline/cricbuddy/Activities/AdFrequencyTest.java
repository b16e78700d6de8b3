/*
 * Opens the four screens in turn and reads the shared adFreqCounter preference after each opening.
 * The interstitial field must stay null until the counter wraps from 3 to 0. On that fourth
 * opening the test loads the ad, presses back and expects the ad to be no longer loaded. A fifth
 * opening must start the count again at 1.
 */
package cricket.liveline.cricbuddy.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import cricket.liveline.cricbuddy.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The interstitial of the fixtures, browse series, browse players and ranking screens: one
 * counter in the preferences, shared by all four, asks for it on every fourth opening.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFrequencyTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Opens the screen with gender "men" and asserts the counter right after. A missing key reads
     * as -1, which no expected count here matches.
     */
    private <T extends Activity> T open(Class<T> screen, int counterAfter) {
        T activity = app.open(screen, new Intent(app.context(), screen).putExtra("gender", "men")).get();
        assertEquals(counterAfter, app.prefs().getInt("adFreqCounter", -1));
        return activity;
    }

    @Test
    public void everyFourthOpeningOfTheFourScreensAsksForTheInterstitial() throws Exception {
        app.registerApps();
        app.api("/series/api");
        assertNull(ReflectionHelpers.getField(open(FixturesActivity.class, 1), "interstitialAdFB"));
        assertNull(ReflectionHelpers.getField(open(BrowseSeriesActivity.class, 2), "interstitialAdFB"));
        assertNull(ReflectionHelpers.getField(open(BrowsePlayerActivity.class, 3), "interstitialAdFB"));

        ICCRankingActivity fourth = open(ICCRankingActivity.class, 0);
        InterstitialAd interstitial = ReflectionHelpers.getField(fourth, "interstitialAdFB");
        assertNotNull(interstitial);
        // Marks the ad loaded, so the back press below meets an interstitial that is ready.
        interstitial.loadForTest();
        fourth.onBackPressed();
        // After back, isAdLoaded must be false.
        assertFalse(interstitial.isAdLoaded());

        // The counter runs 1, 2, 3, 0 and then starts over, so the fifth opening reads 1.
        assertNull(ReflectionHelpers.getField(open(FixturesActivity.class, 1), "interstitialAdFB"));
    }
}
