// Stand-in for the Kakao SDK (com.kakao.usermgmt): answers with an account set by a test or the start command.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;

import java.util.List;

/** Profile and logout requests; callbacks run on the main thread. */
public class UserManagement {

    private static final UserManagement instance = new UserManagement();
    private static MeV2Response account;

    public static UserManagement getInstance() {
        return instance;
    }

    /** Sets the signed-in Kakao account that me() answers with; null makes me() fail. */
    public static void setAccount(MeV2Response kakaoAccount) {
        account = kakaoAccount;
    }

    /**
     * Ignores propertyKeys and the session and never calls onSessionClosed, unlike the SDK, which
     * asks Kakao for the profile and reports a closed session there.
     */
    public void me(List<String> propertyKeys, MeV2ResponseCallback callback) {
        final MeV2Response response = account;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response != null) {
                callback.onSuccess(response);
            } else {
                callback.onFailure(new ErrorResult("no Kakao account set on the stand-in"));
            }
        });
    }

    public void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        new Handler(Looper.getMainLooper()).post(callback::onCompleteLogout);
    }
}
