// Stand-in for Google Mobile Ads (com.google.android.gms.ads): there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK start-up; nothing to set up in the stand-in. */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
