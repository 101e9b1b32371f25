/*
 * Fetches the whole notice list in one call, with no paging. The call is wrapped in the loading
 * dialog, and the list goes to the view unless terminateObservable has emitted first; errors go to
 * handleError.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class NoticesPresenterImpl extends BasePresenter implements NoticesPresenter {
    private NoticesView view;

    public NoticesPresenterImpl(NoticesView view, Observable<Boolean> terminateObservable) {
        // The view is cast to BaseActivity, so it must be one or construction throws.
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestGetNotices() {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestGetNotices()
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseGetNotices(result);
                }, throwable -> super.handleError(throwable));
    }
}
