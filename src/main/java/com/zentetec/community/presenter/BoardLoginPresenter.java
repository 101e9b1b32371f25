/*
 * Contract for loading the boards of an app type and for logging in, with the board list, the
 * login result or an error returned through BoardLoginView.
 */
package com.zentetec.community.presenter;

import android.content.Context;

import com.zentetec.community.network.api.model.Board;
import com.zentetec.community.network.api.model.LoginResponse;

import java.util.ArrayList;

public interface BoardLoginPresenter {

    void requestBoards(String appType);
    void requestLogin(Context context);

    interface BoardLoginView {
        void responseBoards(ArrayList<Board> boards);
        void responseLogin(LoginResponse loginResponse);
        void error(Throwable error);
    }
}
