/*
 * Sends notice create and update requests through ApiClient, showing the loading dialog while each
 * runs and handing the response body to the view on success. Results that arrive after
 * terminateObservable emits are dropped, and errors go to the inherited handleError.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class NoticeEditPresenterImpl extends BasePresenter implements NoticeEditPresenter {
    private NoticeEditView view;

    public NoticeEditPresenterImpl(NoticeEditView view, Observable<Boolean> terminateObservable) {
        // The view must itself be a BaseActivity; any other implementation makes this cast throw
        // ClassCastException when the presenter is built.
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestSaveNotice(String title, String content) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestSaveNotice(title, content)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseSaveNotice(result);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestUpdateNotice(long noticeId, String title, String content) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestUpdateNotice(noticeId, title, content)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseUpdateNotice(result);
                }, throwable -> super.handleError(throwable));
    }
}
