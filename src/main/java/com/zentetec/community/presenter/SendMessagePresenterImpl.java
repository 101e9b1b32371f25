/*
 * Sends one message to a receiver through ApiClient behind the loading dialog. On success it
 * passes the response to the view, and on failure it calls BasePresenter.handleError; the stream
 * ends early once the terminate observable emits.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class SendMessagePresenterImpl extends BasePresenter implements SendMessagePresenter {

    private SendMessageView view;

    /**
     * The view must also be a BaseActivity; the cast throws ClassCastException otherwise.
     */
    public SendMessagePresenterImpl(SendMessageView view, Observable<Boolean> terminateObservable) {
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestSendMessage(long receiverId, String content) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestSendMessage(receiverId, content)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseSendMessage(apiResponse);
                }, error ->
                        super.handleError(error));
    }
}
