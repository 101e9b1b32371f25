// Stand-in for the Kakao SDK (com.kakao.auth): no Kakao service is reached.
package com.kakao.auth;

/** Takes the adapter the app gives at start-up; nothing here needs it. */
public class KakaoSDK {

    public static void init(KakaoAdapter kakaoAdapter) {
    }
}
