// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network, an ad service: a plain
// stand-in that serves no ads, so there is nothing to start).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
