/*
 * Runs the four account requests through ApiClient, showing the loading dialog before each one and
 * hiding it when a result arrives. Each stream ends early once the terminate observable emits. A
 * failed profile change goes to view.error, while login, logout and withdraw failures go to
 * BasePresenter.handleError, which shows a common dialog.
 */
package com.zentetec.community.presenter;

import android.content.Context;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class AccountPresenterImpl extends BasePresenter implements AccountPresenter {

    private AccountView view;

    /**
     * The view must also be a BaseActivity; the cast throws ClassCastException otherwise.
     */
    public AccountPresenterImpl(AccountView view, Observable<Boolean> terminateObservable) {
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestChangeProfile(String nickname, String pushToken, String photoUrl) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestChangeProfile(nickname, pushToken, photoUrl)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseChangeProfile(apiResponse);
                }, error -> {
                    activity.hideLoadingDialog();
                    view.error(error);
                });
    }

    @Override
    public void requestLogin(Context context) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestLogin(context)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseLogin(apiResponse);
                }, error ->
                        super.handleError(error));
    }

    @Override
    public void requestLogout() {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestLogout()
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseLogout(apiResponse);
                }, error ->
                        super.handleError(error));
    }


    @Override
    public void requestWithdraw() {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestWithdraw()
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseWithdraw(apiResponse);
                }, error ->
                        super.handleError(error));
    }
}
