/*
 * Loads the ranking in one call, with no paging. The loading dialog is shown until the list
 * arrives and goes to the view; a result after terminateObservable emits is dropped, and errors go
 * to handleError.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class RankingPresenterImpl extends BasePresenter implements RankingPresenter {
    private RankingView view;

    public RankingPresenterImpl(RankingView view, Observable<Boolean> terminateObservable) {
        // The view is cast to BaseActivity, so it must be one or construction throws.
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestGetRanking() {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestGetRanking()
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseGetRanking(result);
                }, throwable -> super.handleError(throwable));
    }
}
