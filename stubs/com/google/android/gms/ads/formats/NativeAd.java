// Stand-in for com.google.android.gms.ads.formats.NativeAd (Google Mobile Ads, an ad service: a plain
// stand-in that serves no ads); only its Image is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
