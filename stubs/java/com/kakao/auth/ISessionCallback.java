// Stand-in for the Kakao SDK (com.kakao.auth).
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

/** Told when the session opens or fails to. */
public interface ISessionCallback {

    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
