/*
 * Contract between account screens and their presenter: four account requests, each answered by a
 * matching AccountView response method, with error available for reporting failures.
 */
package com.zentetec.community.presenter;

import android.content.Context;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.LoginResponse;

public interface AccountPresenter {

    void requestChangeProfile(String nickname, String pushToken, String photoUrl);
    void requestLogin(Context context);
    void requestLogout();
    void requestWithdraw();

    interface AccountView {
        void responseChangeProfile(LoginResponse loginResponse);
        void responseLogin(LoginResponse loginResponse);
        void responseLogout(ResponseBody apiResponse);
        void responseWithdraw(ResponseBody apiResponse);
        void error(Throwable error);
    }
}
