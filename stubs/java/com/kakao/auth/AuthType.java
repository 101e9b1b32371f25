// Stand-in for the Kakao SDK (com.kakao.auth).
package com.kakao.auth;

/** Login types. */
public enum AuthType {
    /**
     * The SDK also has single login routes, such as KAKAO_TALK.
     */
    KAKAO_LOGIN_ALL
}
