package com.zentetec.community.presenter;

import c.ae;

/**
 * Sends one message to a chat room. The result returns through SendMessageView.
 */
public interface SendMessagePresenter {

    void requestSendMessage(long chatRoomId, String content);

    interface SendMessageView {
        void responseSendMessage(ae response);
    }
}
