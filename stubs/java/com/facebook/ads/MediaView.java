// Stand-in for Facebook Audience Network (com.facebook.ads).
package com.facebook.ads;

/** A native ad's media view; the app only releases it. */
public class MediaView {

    public void destroy() {
    }
}
