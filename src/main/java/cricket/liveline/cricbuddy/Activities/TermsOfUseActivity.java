/*
 * Shows the terms of use under a toolbar whose white up arrow acts as back. onCreate binds the
 * views and then calls loadAds. That call starts a banner, which replaces the placeholder layout
 * once loaded, and begins loading a full-screen interstitial. Leaving by back shows the
 * interstitial if it is ready, and onDestroy releases both ads.
 */
package cricket.liveline.cricbuddy.Activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import cricket.liveline.cricbuddy.R;

/**
 * Terms of use screen, opened from More, with a toolbar, a banner, and an interstitial loaded on
 * every visit, as on the privacy policy screen.
 */
public class TermsOfUseActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * adContainer receives the banner built in loadAds. adLL is the placeholder hidden once that
     * banner loads.
     */
    private LinearLayout adContainer,adLL;
    private AdView adViewFB;
    private InterstitialAd interstitialAdFB;

    /**
     * Must run after adContainer and adLL are found in onCreate, since the banner is added to one
     * and the listener hides the other.
     */
    private void loadAds(){
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLL.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adViewFB = new AdView(this, getString(R.string.terms_of_use_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adViewFB);
        adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListener).build());

        // Every callback is empty. The interstitial's state is checked only through isAdLoaded()
        // when the user leaves, so a failed load simply means nothing is shown.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAdFB = new InterstitialAd(this, getString(R.string.terms_of_use_interstitial));
        interstitialAdFB.loadAd(interstitialAdFB.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() starts finishing this screen first. The interstitial then opens
        // over the screen being returned to.
        super.onBackPressed();
        if (interstitialAdFB != null) {
            // Shown only if it finished loading before the user left.
            if(interstitialAdFB.isAdLoaded()) interstitialAdFB.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar = findViewById(R.id.toolbar_terms);
        adContainer = findViewById(R.id.banner_container);
        adLL = findViewById(R.id.ad);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // getNavigationIcon() returns an icon here because setDisplayHomeAsUpEnabled(true) above
        // gave the toolbar an up arrow.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover an onCreate that stopped before loadAds created the ads.
        if(adViewFB!=null) adViewFB.destroy();
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
    }
}
