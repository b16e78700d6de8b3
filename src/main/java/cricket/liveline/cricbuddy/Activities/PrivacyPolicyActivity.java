/*
 * Shows the privacy policy screen with a white up-arrow toolbar, a banner ad and an interstitial
 * that is shown on back navigation if it has loaded. onCreate binds the toolbar and ad containers
 * before calling loadAds, which needs both containers. Unlike the rankings screen, the
 * interstitial is requested on every visit. populateUnifiedNativeAd is a separate helper that
 * fills an inflated native-ad layout from a UnifiedNativeAd and puts it into a given FrameLayout.
 * onDestroy releases the banner and interstitial.
 */
package cricket.liveline.cricbuddy.Activities;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.MediaContent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import cricket.liveline.cricbuddy.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * adContainer hosts the banner; adLL is hidden once the banner loads.
     */
    private LinearLayout adContainer,adLL;
    private AdView adViewFB;
    /**
     * Created on every visit in loadAds, so it is non-null after onCreate has run.
     */
    private InterstitialAd interstitialAdFB;


    /**
     * Inflates the native ad layout, registers each asset view, then copies each asset from the ad
     * into its view. Optional assets that are null have their views hidden. The result replaces
     * whatever frameLayout held.
     */
    public void populateUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd, FrameLayout frameLayout) {
        // Any exception in binding, such as a view of an unexpected type failing a cast, is
        // swallowed; if it happens before removeAllViews, frameLayout keeps its previous content.
        try {
            // Inflate a layout and add it to the parent ViewGroup.
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent, so the view is attached only when it is added to
            // frameLayout at the end.
            @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.native_ad_live_line, null);

            // Locate the view that will hold the media asset (image, video, GIF, etc) and set
            // it to the unified ad view.
            MediaView mediaView = adView.findViewById(R.id.ad_media_live_line);
            adView.setMediaView(mediaView);

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline_live_line));
            adView.findViewById(R.id.ad_headline_live_line);
            adView.setBodyView(adView.findViewById(R.id.ad_body_live_line));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_live_line));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon_live_line));
            adView.setPriceView(adView.findViewById(R.id.ad_price_live_line));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars_live_line));
            adView.setStoreView(adView.findViewById(R.id.ad_store_live_line));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_live_line));

            // Some assets are guaranteed to be in every UnifiedNativeAd.
            TextView headlineView = (TextView) adView.getHeadlineView();
            String headline;
            // A null headline leaves the headline view showing empty text
            // rather than aborting.
            headline = unifiedNativeAd.getHeadline();
            headlineView.setText(headline);

            // Null when the ad has no media. The media view then gets
            // null content.
            MediaContent mediaContent = unifiedNativeAd.getMediaContent();
            mediaView.setMediaContent(mediaContent);

            // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
            // check before trying to display them.
            if (unifiedNativeAd.getBody() == null) {
                // INVISIBLE keeps the body's space in the layout, so the other views do not shift
                // when the ad has no body text.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            }

            if (unifiedNativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }

            if (unifiedNativeAd.getIcon() == null) {
                // The icon uses GONE instead, so a missing icon frees its space rather than
                // leaving a gap.
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (unifiedNativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
            }

            if (unifiedNativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
            }

            // The star rating is read as a Double; when present it is narrowed to float for the
            // RatingBar.
            if (unifiedNativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(unifiedNativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (unifiedNativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(unifiedNativeAd);

            // Clearing the container first ensures it holds only this one ad view.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);


        } catch (Exception ignored) {
        }
    }

    /**
     * Requests a banner and an interstitial on every call, with no frequency counter. The
     * interstitial listener has no behaviour, so whether it is shown depends only on isAdLoaded at
     * back-press time.
     */
    private void loadAds(){
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Hidden only on a successful banner load; if the load fails, adLL remains
                // visible.
                adLL.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adViewFB = new AdView(this, getString(R.string.privacy_policy_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adViewFB);
        adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListener).build());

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

        // A new interstitial is created and loaded on each visit, so it is usually ready by the
        // time the user goes back.
        interstitialAdFB = new InterstitialAd(this, getString(R.string.privacy_policy_interstitial));
        interstitialAdFB.loadAd(interstitialAdFB.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    public void onBackPressed() {
        // The finish request happens first; the interstitial then appears over the closing screen
        // only if it finished loading.
        super.onBackPressed();
        if (interstitialAdFB != null) {
            if(interstitialAdFB.isAdLoaded()) interstitialAdFB.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar = findViewById(R.id.toolbar_privacy);
        // Both containers must be found before loadAds runs, because it adds the banner to one and
        // hides the other.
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
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Called after toolbar setup; any ad failure is reported only to the listeners, so the
        // toolbar is already usable.
        loadAds();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner and interstitial when the screen is destroyed; the null checks cover
        // onDestroy running before loadAds has created them.
        if(adViewFB!=null) adViewFB.destroy();
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
    }
}
