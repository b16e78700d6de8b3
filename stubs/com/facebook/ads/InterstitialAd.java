// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network, an ad service: a plain
// stand-in that serves no ads). Every load answers no fill and isAdLoaded() stays false, unless a
// test's own call (loadForTest) loads it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Context and placementId are ignored here. The real InterstitialAd uses them to request an
     * ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** Answers onError(NO_FILL) on the main looper, unless a test loaded the ad before that. */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded && listener != null)
                listener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad once: with no ad screen here it is displayed and dismissed at once, on the
     * main looper. Without a loaded ad it does nothing and returns false.
     */
    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        InterstitialAdListener shown = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown != null) {
                shown.onInterstitialDisplayed(this);
                shown.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    /** Test-only: the ad loads (onAdLoaded). Nothing in the app or the stand-ins calls it. */
    public void loadForTest() {
        loaded = true;
        if (listener != null)
            listener.onAdLoaded(this);
    }

    @Override
    public void destroy() {
        listener = null;
        loaded = false;
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
