/*
 * Shows an interstitial ad by trying ad types in a caller-given priority order and falling back to
 * the next entry when a load fails. showFrontAD copies the priority array into a shared list,
 * stores the ad unit ID and callback, and calls showByPriority. That method removes the head entry
 * and starts an AdMob load for it. The listener shows the ad once it loads and reports the load,
 * click, dismiss or final failure through the callback. Each showFrontAD call overwrites the state
 * held by the single instance.
 */
package com.zentetec.community.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zentetec.traham.R;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 전면광고 관리 클래스
 *
 */
public class FrontAdManager {

    private static FrontAdManager instance;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static FrontAdManager instance() {
        if (instance == null) {
            instance = new FrontAdManager();
        }

        return instance;
    }

    private FrontAdCallback callback;
    private String adUnitId;
    /**
     * Static and consumed from the front, so the entries still in it are the remaining fallback
     * order.
     */
    private static ArrayList<Integer> priorities;

    private void showAdmobAd(final Context context) {
        // Initializes with the app ID from resources on every AdMob attempt, including fallback
        // retries.
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));

        final InterstitialAd adMobAd = new InterstitialAd(context);

        adMobAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Logger.d("showAdmobFrontAd - onAdClosed");
                // The callback may be null, in which case events are only logged.
                if (callback != null) {
                    callback.onDismissed(AdHelper.AD_ADMOB);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String errorReason = AdHelper.getErrorMessage(errorCode);
                Logger.e("showAdmobFrontAd - onAdFailedToLoad - " + errorReason);

                // 남은 우선순위가 있으면 다음 광고로 대체
                if (priorities.size() > 0) {
                    showByPriority(context);
                } else {
                    if (callback != null) callback.onError(errorReason);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                Logger.d("showAdmobFrontAd - onAdLeftApplication");
                if (callback != null) {
                    callback.onAdClicked(AdHelper.AD_ADMOB);
                }
            }

            @Override
            public void onAdLoaded() {
                Logger.d("showAdmobFrontAd - onAdLoaded");
                // The ad is shown as soon as it loads, before onLoaded is delivered.
                adMobAd.show();
                if (callback != null) {
                    callback.onLoaded(AdHelper.AD_ADMOB);
                }
            }
        });

        adMobAd.setAdUnitId(adUnitId);
        adMobAd.loadAd(AdHelper.createAdRequest());
    }

    private void showByPriority(Context context) {
        // On an empty list this throws IndexOutOfBoundsException; listener calls check the size
        // first, and showFrontAD catches it.
        int priority = priorities.remove(0);
        switch (priority) {
            case AdHelper.AD_ADMOB:
                showAdmobAd(context);
                break;
            default:
                // Any type other than AD_ADMOB ends the chain here without trying later entries.
                callback.onError("You have to select priority type facebook or admob");
                break;
        }
    }

    /**
     * 전면광고를 표시함.<br>
     *
     * <ul>
     * <li>adUnitId - 광고 ID</li>
     * <li>callback - 이벤트 콜백 리턴</li>
     * </ul>
     */
    public void showFrontAD(final Context context, String adUnitId, Integer[] priority, FrontAdCallback callback) {
        // Copied into a mutable list because showByPriority removes entries.
        priorities = new ArrayList<Integer>(Arrays.asList(priority));

        try {
            this.adUnitId = adUnitId;
            this.callback = callback;
            // Only exceptions thrown synchronously while starting the first attempt are caught
            // here; later load failures go through the listener.
            showByPriority(context);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.toString());
            }
        }
    }
}
