package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

/**
 * Sends one message to a user. The result returns through SendMessageView.
 */
public interface SendMessagePresenter {

    void requestSendMessage(long receiverId, String content);

    interface SendMessageView {
        void responseSendMessage(ResponseBody response);
    }
}
