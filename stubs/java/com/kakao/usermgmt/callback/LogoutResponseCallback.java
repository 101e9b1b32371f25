// Stand-in for the Kakao SDK (com.kakao.usermgmt.callback).
package com.kakao.usermgmt.callback;

/** Answer to UserManagement.requestLogout. */
public abstract class LogoutResponseCallback {

    public abstract void onCompleteLogout();
}
