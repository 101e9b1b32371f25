// Stand-in for Facebook Audience Network (com.facebook.ads).
package com.facebook.ads;

/** A native ad; the app only releases it. */
public class NativeAd {

    public void destroy() {
    }
}
