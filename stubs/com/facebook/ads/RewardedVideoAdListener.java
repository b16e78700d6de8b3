// Stand-in for com.facebook.ads.RewardedVideoAdListener (Facebook Audience Network, an ad service: a
// plain stand-in that serves no ads).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
