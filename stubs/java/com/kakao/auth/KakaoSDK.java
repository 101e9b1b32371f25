// Stand-in for the Kakao SDK (com.kakao.auth): no Kakao service is reached.
package com.kakao.auth;

/** Keeps the adapter the app gives at start-up. */
public class KakaoSDK {

    private static KakaoAdapter adapter;

    public static void init(KakaoAdapter kakaoAdapter) {
        adapter = kakaoAdapter;
    }

    public static KakaoAdapter getAdapter() {
        return adapter;
    }
}
