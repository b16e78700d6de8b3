// Stand-in for com.facebook.ads.AdView (Facebook Audience Network, an ad service: a plain stand-in
// that serves no ads). An empty banner view: every load answers no fill, unless a test's own call
// (loadForTest) loads it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener listener;
    private boolean loaded;

    /**
     * Context, placementId and adSize are ignored here. The real AdView uses them to request and
     * size the banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /** Answers onError(NO_FILL) on the main looper, unless a test loaded the ad before that. */
    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded && listener != null)
                listener.onError(this, AdError.NO_FILL);
        });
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
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
