/*
 * Opens the privacy policy screen, checks its toolbar title, then loads the banner and the
 * interstitial through their test-load calls to see how the screen reacts. A loaded banner hides
 * the placeholder ad view. Leaving with a loaded interstitial finishes the screen, and the
 * interstitial then no longer reports a loaded ad.
 */
package cricket.liveline.cricbuddy.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The privacy policy page: its banner, and the interstitial asked for on every visit and shown on leaving. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void privacyPageWithBannerAndInterstitialOnLeaving() {
        PrivacyPolicyActivity activity = app.open(PrivacyPolicyActivity.class, null).get();
        assertEquals("Privacy Policy", texts(activity.findViewById(R.id.toolbar_privacy)).get(0));

        // Running the looper lets the screen add its banner to the container; until the banner
        // loads, the placeholder stays visible.
        AppRule.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
        ((AdView) ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0)).loadForTest();
        assertEquals(View.GONE, activity.findViewById(R.id.ad).getVisibility());

        // The interstitial is read from the private field by its name, so renaming that field
        // breaks this test.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAdFB");
        interstitial.loadForTest();
        // Back is pressed only after the interstitial reports loaded, so the path taken is the one
        // with an ad ready.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(interstitial.isAdLoaded());
    }
}
