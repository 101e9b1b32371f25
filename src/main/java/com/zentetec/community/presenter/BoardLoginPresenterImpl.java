/*
 * Fetches boards and logs in through ApiClient without showing a loading dialog; both streams end
 * once the terminate observable emits.
 */
package com.zentetec.community.presenter;

import android.content.Context;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class BoardLoginPresenterImpl extends BasePresenter implements BoardLoginPresenter {

    private BoardLoginView view;

    public BoardLoginPresenterImpl(BoardLoginView view, Observable<Boolean> terminateObservable) {
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestBoards(String appType) {
        // Board failures reach the view through error rather than the shared common dialog.
        ApiClient.getInstance().requestBoards(appType)
                .takeUntil(terminateObservable)
                .subscribe(boards ->
                        view.responseBoards(boards), error ->
                        view.error(error));
    }

    @Override
    public void requestLogin(Context context) {
        // A failed login only logs its message, so the view gets neither responseLogin nor error.
        ApiClient.getInstance().requestLogin(context)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse ->
                        view.responseLogin(apiResponse), error ->
        super.logMessage(error.getMessage()));
    }
}
