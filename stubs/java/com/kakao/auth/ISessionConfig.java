// Stand-in for the Kakao SDK (com.kakao.auth).
package com.kakao.auth;

/** Session options; the stand-in reads none of them. */
public interface ISessionConfig {

    AuthType[] getAuthTypes();

    boolean isUsingWebviewTimer();

    boolean isSecureMode();

    boolean isSaveFormData();

    ApprovalType getApprovalType();
}
