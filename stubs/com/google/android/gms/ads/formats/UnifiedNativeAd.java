// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads, an ad service:
// a plain stand-in that serves no ads, so nothing here makes one). The assets a native ad view shows.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract NativeAd.Image getIcon();

    public abstract MediaContent getMediaContent();
}
