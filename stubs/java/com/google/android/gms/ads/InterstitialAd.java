// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a full-screen ad that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad. */
public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The unit id is ignored here; the SDK requires one before loadAd is called.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** No ad server: ends in no fill, told on the main thread to the listener set by then. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /** Never reached: no ad loads. */
    public void show() {
    }
}
