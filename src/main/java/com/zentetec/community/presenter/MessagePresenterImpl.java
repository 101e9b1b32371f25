/*
 * Loads message pages and deletes or marks messages read through ApiClient, ending each stream
 * once the terminate observable emits. Only the page load may show the loading dialog, chosen by
 * showLoading; all three hide it on success and send errors to handleError. The page load also
 * tells the view when it fails, and delete and read return the position the caller passed.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class MessagePresenterImpl extends BasePresenter implements MessagePresenter {

    private MessageView view;

    public MessagePresenterImpl(MessageView view, Observable<Boolean> terminateObservable) {
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestGetMessages(long lastMessageId, int count, boolean showLoading) {
        // With showLoading false the dialog is not shown, but hideLoadingDialog still runs on
        // success.
        if (showLoading)
            activity.showLoadingDialog();
        ApiClient.getInstance().requestGetMessages(lastMessageId, count)
                .takeUntil(terminateObservable)
                .subscribe(chatMessages -> {
                    activity.hideLoadingDialog();
                    view.responseGetMessages(chatMessages);
                }, error -> {
                    // The view stops waiting for the page, so a later scroll asks again.
                    view.responseGetMessagesFailed();
                    super.handleError(error);
                });
    }

    @Override
    public void requestDeleteMessage(long messageId, int position) {
        ApiClient.getInstance().requestDeleteMessage(messageId)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    // position is captured and returned unchanged, so deleting the row at position
                    // 3 answers with 3.
                    activity.hideLoadingDialog();
                    view.responseDeleteMessage(apiResponse, position);
                }, error -> {
                    super.handleError(error);
                });
    }

    @Override
    public void requestReadMessage(long messageId, int position) {
        ApiClient.getInstance().requestReadMessage(messageId)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    // Same as delete: the captured position comes back with the response.
                    view.responseReadMessage(apiResponse, position);
                }, error -> {
                    super.handleError(error);
                });
    }
}
