// Stand-in for the Kakao SDK (com.kakao.auth).
package com.kakao.auth;

/** Supplies the configs the SDK reads. */
public abstract class KakaoAdapter {

    public abstract ISessionConfig getSessionConfig();

    public abstract IApplicationConfig getApplicationConfig();
}
