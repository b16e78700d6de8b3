// Stand-in for com.google.android.gms.ads.MediaContent (Google Mobile Ads, an ad service: a plain
// stand-in that serves no ads).
package com.google.android.gms.ads;

public interface MediaContent {
}
