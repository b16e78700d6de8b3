// Stand-in for com.facebook.ads.AdSize (Facebook Audience Network, an ad service: a plain stand-in
// that serves no ads).
package com.facebook.ads;

public class AdSize {
    /** Full width (-1), 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
