package com.zentetec.community.ads;

import com.facebook.ads.InterstitialAd;

/**
 * These are the events for one showFrontAD call. type is an AdHelper constant, and FrontAdManager
 * only passes AD_ADMOB.
 */
public interface FrontAdCallback {

    /**
     * 광고 로드 결과
     *
     * @param type {@link AdHelper}
     */
    void onLoaded(int type);

    /**
     * 광고 닫기 결과
     *
     * @param type {@link AdHelper}
     */
    void onDismissed(int type);

    /**
     * 광고 클릭 결과
     *
     * @param type {@link AdHelper}
     */
    void onAdClicked(int type);

    /**
     * Facebook 광고 객체
     */
    void onFacebookAdCreated(InterstitialAd interstitialAd);

    /**
     * 에러 발생
     *
     * @param message 실패 내용
     */
    void onError(String message);
}
