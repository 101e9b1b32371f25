/*
 * Contract for the message list: fetch a page after lastMessageId, delete a message, or mark one
 * as read. A page failure has its own view callback, and the caller's list position is handed back
 * in the delete and read responses.
 */
package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.ChatMessage;

import java.util.ArrayList;

public interface MessagePresenter {
    void requestGetMessages(long lastMessageId, int count, boolean showLoading);
    void requestDeleteMessage(long messageId, int position);
    void requestReadMessage(long messageId, int position);

    interface MessageView {
        void responseGetMessages(ArrayList<ChatMessage> chatMessages);
        void responseGetMessagesFailed();
        void responseDeleteMessage(ResponseBody response, int position);
        void responseReadMessage(ResponseBody response, int position);
    }
}
