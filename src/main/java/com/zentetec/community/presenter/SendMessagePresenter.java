package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

/**
 * Sends one message to a chat room. The result returns through SendMessageView.
 */
public interface SendMessagePresenter {

    void requestSendMessage(long chatRoomId, String content);

    interface SendMessageView {
        void responseSendMessage(ResponseBody response);
    }
}
