/*
 * Builds default AdMob requests and turns AdMob load-failure codes into readable messages for the
 * interstitial manager.
 */
package com.zentetec.community.ads;

import com.google.android.gms.ads.AdRequest;

public class AdHelper {

    /**
     * Identifies AdMob both as an entry in the priority list and as the type reported to
     * callbacks.
     */
    public final static int AD_ADMOB            = 1;

    static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    static String getErrorMessage(int errorCode) {
        // Any code not matched below yields this empty string, which the manager then passes to
        // onError unchanged.
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "an invalid response was received from the ad server";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "ad unit ID was incorrect";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "The ad request was unsuccessful due to network connectivity";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "The ad request was successful, but no ad was returned due to lack of ad inventory";
                break;
        }
        return errorReason;
    }
}
