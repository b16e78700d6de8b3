// Stand-in for com.facebook.ads.Ad (Facebook Audience Network, an ad service: a plain stand-in that
// serves no ads).
package com.facebook.ads;

public interface Ad {
    void destroy();
}
