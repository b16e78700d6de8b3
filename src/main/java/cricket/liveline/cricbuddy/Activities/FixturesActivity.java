/*
 * Shows cricket fixtures in a tabbed pager, with a banner ad under it and an interstitial ad that
 * may appear on the way out. onCreate binds the views and opens the preferences file before
 * calling loadAds. loadAds requests the banner and, on one opening in four, an interstitial, which
 * onBackPressed shows if it has loaded. The counter that controls this is stored under the same
 * file and key that BrowseSeriesActivity uses, so openings of either screen move it forward.
 * onResume calls resetAdapterClick on the fragment of the visible tab, and onDestroy releases the
 * ads.
 */
package cricket.liveline.cricbuddy.Activities;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;

import cricket.liveline.cricbuddy.Adapters.FixturesPagerAdapter;
import cricket.liveline.cricbuddy.Fragments.AllFixturesFragment;
import cricket.liveline.cricbuddy.Fragments.InternationalFixturesFragment;
import cricket.liveline.cricbuddy.Fragments.LeagueFixtureFragment;
import cricket.liveline.cricbuddy.Fragments.ODIFixturesFragment;
import cricket.liveline.cricbuddy.Fragments.T20FixturesFragment;
import cricket.liveline.cricbuddy.Fragments.TestFixturesFragment;
import cricket.liveline.cricbuddy.Fragments.WomenFixturesFragment;
import cricket.liveline.cricbuddy.R;

public class FixturesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created with the resume-only-current behavior; it provides the pages for the pager and the
     * titles for the tabs.
     */
    private FixturesPagerAdapter viewPagerAdapter;
    private AdView adViewFB;
    /**
     * Set only on openings where the counter read 3, and set to null on all other openings, so
     * callers test for null.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * adLL is hidden once the banner arrives; adContainer is the parent that loadAds adds the
     * banner view to.
     */
    private LinearLayout adLL, adContainer;
    private SharedPreferences sharedPreferences;

    /**
     * Depends on adContainer, adLL and sharedPreferences being bound already, which is why
     * onCreate calls it only after the lookups. The banner and the interstitial both load
     * asynchronously and report back through their listeners.
     */
    private void loadAds() {
        // navigation banner ad
        AdListener adListenerFB = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                // hides the placeholder layout as soon as the banner ad is loaded
                adLL.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // placement id for fixtures banner
        adViewFB = new AdView(this, getString(R.string.fixtures_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.addView(adViewFB);
        // Request an ad
        adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListenerFB).build());

        // interstitial ad on back navigation
        // load the interstitial only every fourth time
        // fetch the current counter value in shared preferences
        int adFreqCounter = sharedPreferences.getInt("adFreqCounter", -1);
        // shared preference editor to edit the counter value in shared preferences
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // counter goes from 0 - 3, resets to 0 when 3 is reached; an unset counter (-1) moves to 0
        if (adFreqCounter != -1 && adFreqCounter == 3) { // if counter value is 3 load the ad and reset the counter
            // Starting from an unset counter: -1 is stored as 0, and later openings store 1, 2 and
            // 3 with no ad. The fifth opening reads 3, loads the interstitial and writes 0, and
            // the cycle of four repeats from there.
            adFreqCounter = 0;
            // placement id for fixtures interstitial
            interstitialAdFB = new InterstitialAd(this, getString(R.string.fixtures_interstitial));
            InterstitialAdListener adListenerInterstitialFB = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            // Loading starts while the user is on this screen; if the ad has not arrived by the
            // time they press back, it is skipped.
            interstitialAdFB.loadAd(interstitialAdFB.buildLoadAdConfig().withAdListener(adListenerInterstitialFB).build());
        } else { // otherwise initialize the ad to null and increment the counter
            // Leaves nothing for onBackPressed to show or for onDestroy to release on openings
            // without an interstitial.
            interstitialAdFB = null;
            adFreqCounter++;
        }

        // Both branches end here, so each opening writes the updated counter; apply commits to
        // disk in the background.
        editor.putInt("adFreqCounter", adFreqCounter);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // Normal back handling runs first, then the interstitial is shown over the departing
        // screen. The isAdLoaded test filters out an ad that is still loading or has failed.
        super.onBackPressed();
        // show the interstitial ad if it has loaded
        if(interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the lookups below can find their views.
        setContentView(R.layout.activity_fixtures);

        // requesting fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // hooking up the xml views
        toolbar = findViewById(R.id.toolbar_fixtures);
        tabLayout = findViewById(R.id.tab_layout_fixtures);
        viewPager = findViewById(R.id.view_pager_fixtures);
        adContainer = findViewById(R.id.banner_container);
        adLL = findViewById(R.id.ad);
        // loadAds reads the counter through this field, so it must be set first. The file name is
        // the same as in BrowseSeriesActivity, so both screens share one adFreqCounter.
        sharedPreferences = getSharedPreferences("cricket.liveline.cricbuddy.prefs", MODE_PRIVATE);

        // Called before the toolbar and pager setup; the ad requests continue in the background
        // while the rest of onCreate runs.
        loadAds();

        // setting up the toolbar
        setSupportActionBar(toolbar);
        // These calls depend on setSupportActionBar having installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the up arrow through onBackPressed, so it runs the same interstitial check
                // as the back button.
                onBackPressed();
            }
        });

        // setting the toolbar navigation icon white
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        // 1: only the current fragment is resumed
        viewPagerAdapter = new FixturesPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(viewPagerAdapter);
        // Tabs are built from the adapter's pages and titles, so the adapter must be attached
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the banner. The null check also covers the case where loadAds never ran.
        if (adViewFB != null) {
            adViewFB.destroy();
        }
        // Only openings that reached a counter of 3 created an interstitial to release.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resetting the click state of the currently shown page's adapter
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem()) instanceof AllFixturesFragment) {
            AllFixturesFragment allFixturesFragment = (AllFixturesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem());
            allFixturesFragment.resetAdapterClick();
        }
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem()) instanceof InternationalFixturesFragment) {
            InternationalFixturesFragment internationalFixturesFragment = (InternationalFixturesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem());
            internationalFixturesFragment.resetAdapterClick();
        }
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem()) instanceof ODIFixturesFragment) {
            ODIFixturesFragment odiFixturesFragment = (ODIFixturesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem());
            odiFixturesFragment.resetAdapterClick();
        }
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem()) instanceof T20FixturesFragment) {
            T20FixturesFragment t20FixturesFragment = (T20FixturesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem());
            t20FixturesFragment.resetAdapterClick();
        }
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem()) instanceof LeagueFixtureFragment) {
            LeagueFixtureFragment leagueFixtureFragment = (LeagueFixtureFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem());
            leagueFixtureFragment.resetAdapterClick();
        }
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem()) instanceof WomenFixturesFragment) {
            WomenFixturesFragment womenFixturesFragment = (WomenFixturesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem());
            womenFixturesFragment.resetAdapterClick();
        }
        // At most one of these seven checks can match the single tagged fragment. A new page type
        // added to the adapter needs its own block here, or its resetAdapterClick is never called.
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem()) instanceof TestFixturesFragment) {
            TestFixturesFragment testFixturesFragment = (TestFixturesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_fixtures + ":" + viewPager.getCurrentItem());
            testFixturesFragment.resetAdapterClick();
        }
    }

}
