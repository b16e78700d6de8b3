// Stand-in for com.facebook.ads.RewardedVideoAd (Facebook Audience Network, an ad service: a plain
// stand-in that serves no ads). Every load answers no fill and isAdLoaded() stays false; only a
// test's own calls load it (loadForTest) or play a shown video to its reward (rewardForTest).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean showing;

    /**
     * The context and placement ID are ignored; the real ad uses them to request an ad from the
     * network.
     */
    public RewardedVideoAd(Context context, String placementId) {
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    /** Answers onError(NO_FILL) on the main looper, unless a test loaded the ad before that. */
    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded && listener != null)
                listener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Starts showing a loaded ad once; without a loaded ad it does nothing and returns false. */
    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        showing = true;
        return true;
    }

    /** Test-only: the ad loads (onAdLoaded). Nothing in the app or the stand-ins calls it. */
    public void loadForTest() {
        loaded = true;
        if (listener != null)
            listener.onAdLoaded(this);
    }

    /**
     * Test-only: the video being shown plays to its end and is closed (onRewardedVideoCompleted,
     * then onRewardedVideoClosed). Nothing in the app or the stand-ins calls it.
     */
    public void rewardForTest() {
        if (!showing)
            throw new IllegalStateException("No rewarded video is being shown");
        showing = false;
        if (listener != null) {
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        }
    }

    @Override
    public void destroy() {
        listener = null;
        loaded = false;
        showing = false;
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener adListener) {
            listener = adListener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
