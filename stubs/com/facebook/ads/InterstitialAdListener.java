// Stand-in for com.facebook.ads.InterstitialAdListener (Facebook Audience Network, an ad service: a
// plain stand-in that serves no ads).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
