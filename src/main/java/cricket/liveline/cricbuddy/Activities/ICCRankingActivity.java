/*
 * Shows ICC ranking tabs for men or women, depending on the "gender" intent extra, with three
 * format buttons (Test, ODI, T20) above a tabbed ViewPager of ranking fragments. onCreate binds
 * views, reads shared preferences and calls loadAds, which places a banner and, on some visits
 * only, preloads an interstitial. onCreate then sets up the toolbar, the default format and the
 * pager. The activity-wide type field holds the selected format. Each button click updates it and
 * pushes it into whichever of the four public fragment references is non-null and visible, then
 * refreshes that fragment. Back navigation shows the interstitial if one was loaded, and onDestroy
 * releases both ad objects.
 */
package cricket.liveline.cricbuddy.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import cricket.liveline.cricbuddy.Adapters.ICCRankingPagerAdapter;
import cricket.liveline.cricbuddy.Fragments.AllRounderFragment;
import cricket.liveline.cricbuddy.Fragments.BatsmenFragment;
import cricket.liveline.cricbuddy.Fragments.BowlerFragment;
import cricket.liveline.cricbuddy.Fragments.TeamFragment;
import cricket.liveline.cricbuddy.R;

public class ICCRankingActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView test, t20i, odi;
    private ICCRankingPagerAdapter pagerAdapter;
    /**
     * type holds the selected format as "test", "odi" or "t20"; click handlers compare against it
     * to skip reselecting the current format, and the same strings are passed to the fragments.
     */
    public String type, gender, which;
    /**
     * These fragment references are public and are never assigned in this class; the format
     * buttons only read them and act on the ones that are non-null and visible.
     */
    public BatsmenFragment batsmenFragment;
    public BowlerFragment bowlerFragment;
    public AllRounderFragment allRounderFragment;
    public TeamFragment teamFragment;
    /**
     * adContainer receives the banner view; adLL is hidden once the banner has loaded.
     */
    private LinearLayout adContainer, adLL;
    private AdView adViewFB;
    /**
     * Stays null on visits where the frequency counter does not call for an interstitial, which is
     * what onBackPressed and onDestroy check for.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Holds "adFreqCounter", which persists across visits so the interstitial frequency survives
     * the activity being recreated.
     */
    private SharedPreferences sharedPreferences;


    /**
     * Needs adContainer, adLL and sharedPreferences to be assigned first, because it reads or
     * writes all three.
     */
    private void loadAds(){
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // adLL is hidden only after a successful banner load, so it stays visible when the
                // banner fails.
                adLL.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adViewFB = new AdView(this, getString(R.string.icc_ranking_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adViewFB);
        adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListener).build());

        // A missing key reads as -1, which marks a first visit.
        int adFreqCounter = sharedPreferences.getInt("adFreqCounter", -1);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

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

        // The interstitial is only loaded on every fourth visit
        if(adFreqCounter == -1 || adFreqCounter != 3){
            interstitialAdFB = null;
            // Counter trace from fresh preferences: -1 stores 0, then 0 stores 1, 1 stores 2, 2
            // stores 3. The fifth visit reads 3, loads the interstitial and resets to 0, so later
            // loads come every fourth visit.
            editor.putInt("adFreqCounter",adFreqCounter + 1);
        }else{
            interstitialAdFB = new InterstitialAd(this, getString(R.string.icc_ranking_interstitial));
            interstitialAdFB.loadAd(interstitialAdFB.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            editor.putInt("adFreqCounter",0);
        }
        // apply() writes the new counter value asynchronously, and the next visit reads it back.
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // The activity is told to finish first, and the interstitial is shown afterwards only if
        // its load has already completed; an ad still loading is simply skipped.
        super.onBackPressed();
        if (interstitialAdFB != null) {
            if(interstitialAdFB.isAdLoaded()) interstitialAdFB.show();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iccranking);

        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar = findViewById(R.id.toolbar_icc_ranking);
        tabLayout = findViewById(R.id.tablayout_icc_ranking);
        test = findViewById(R.id.test_icc_ranking);
        odi = findViewById(R.id.odi_icc_ranking);
        t20i = findViewById(R.id.t20i_icc_ranking);
        viewPager = findViewById(R.id.view_pager_icc_ranking);
        adContainer = findViewById(R.id.banner_container);
        adLL = findViewById(R.id.ad);

        // Must be assigned before loadAds on the next line, which reads the counter from it.
        sharedPreferences = this.getSharedPreferences("cricket.liveline.cricbuddy.prefs", Context.MODE_PRIVATE);

        loadAds();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Tints the up-arrow white; SRC_ATOP keeps the icon's shape and replaces only its colour.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state. The activity itself is passed as well.
        pagerAdapter = new ICCRankingPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this);


        // Any value other than "men" takes the women branch below.
        gender = getIntent().getStringExtra("gender");

        if (getIntent().getStringExtra("gender").equals("men")) {
            type = "test";
            test.setBackground(getResources().getDrawable(R.drawable.bg_selected_button));
            odi.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
            t20i.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
            toolbar.setTitle("ICC Ranking Men");
        } else {
            // Women default to ODI and the Test button is hidden, so the Test click handler cannot
            // be reached for women.
            type = "odi";
            test.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
            odi.setBackground(getResources().getDrawable(R.drawable.bg_selected_button));
            t20i.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
            toolbar.setTitle("ICC Ranking Women");
            test.setVisibility(View.GONE);
        }
        // The pager is attached only after type has its default value, so pages can start from the
        // chosen format.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the format already selected does nothing, so no refresh or reload
                // happens.
                if (!type.equals("test")) {

                    test.setBackground(getResources().getDrawable(R.drawable.bg_selected_button));
                    odi.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
                    t20i.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
                    Log.d("test:", "onClick: clicked" + which);
                    type = "test";

                    // Only visible fragments are updated here; a fragment that is not visible
                    // keeps its previous format until it is set again.
                    if (batsmenFragment != null && batsmenFragment.isVisible()) {
                        batsmenFragment.setType("test");
                        batsmenFragment.refreshData();
                    }
                    if (bowlerFragment != null && bowlerFragment.isVisible()) {
                        bowlerFragment.setType("test");
                        bowlerFragment.refreshData();
                    }
                    if (allRounderFragment != null && allRounderFragment.isVisible()) {
                        allRounderFragment.setType("test");
                        allRounderFragment.refreshData();
                    }
                    if (teamFragment != null && teamFragment.isVisible()) {
                        teamFragment.setType("test");
                        teamFragment.refreshData();
                    }
                }
            }
        });
        odi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!type.equals("odi")) {
                    type = "odi";

                    test.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
                    odi.setBackground(getResources().getDrawable(R.drawable.bg_selected_button));
                    t20i.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
                    Log.d("test:", "onClick: clicked" + which);

                    if (batsmenFragment != null && batsmenFragment.isVisible()) {
                        batsmenFragment.setType("odi");
                        batsmenFragment.refreshData();
                    }
                    if (bowlerFragment != null && bowlerFragment.isVisible()) {
                        bowlerFragment.setType("odi");
                        bowlerFragment.refreshData();
                    }
                    if (allRounderFragment != null && allRounderFragment.isVisible()) {
                        allRounderFragment.setType("odi");
                        allRounderFragment.refreshData();
                    }
                    if (teamFragment != null && teamFragment.isVisible()) {
                        teamFragment.setType("odi");
                        teamFragment.refreshData();
                    }
                }
            }
        });
        t20i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The T20 format is represented by "t20", not "t20i", in type and in what the
                // fragments receive.
                if (!type.equals("t20")) {
                    type = "t20";

                    test.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
                    odi.setBackground(getResources().getDrawable(R.drawable.bg_unselected_button));
                    t20i.setBackground(getResources().getDrawable(R.drawable.bg_selected_button));
                    Log.d("test:", "onClick: clicked" + which);

                    if (batsmenFragment != null && batsmenFragment.isVisible()) {
                        batsmenFragment.setType("t20");
                        batsmenFragment.refreshData();
                    }
                    if (bowlerFragment != null && bowlerFragment.isVisible()) {
                        bowlerFragment.setType("t20");
                        bowlerFragment.refreshData();
                    }
                    if (allRounderFragment != null && allRounderFragment.isVisible()) {
                        allRounderFragment.setType("t20");
                        allRounderFragment.refreshData();
                    }
                    if (teamFragment != null && teamFragment.isVisible()) {
                        teamFragment.setType("t20");
                        teamFragment.refreshData();
                    }

                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ad objects are released when the activity is destroyed; the null checks cover the
        // banner never being created and visits without an interstitial.
        if (adViewFB != null) adViewFB.destroy();
        if (interstitialAdFB != null) interstitialAdFB.destroy();
    }
}
