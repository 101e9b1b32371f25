/*
 * Message data in public fields, with sender and receiver as full user objects. toString renders
 * all of it, nested users included, as JSON. Nothing here checks type against SENT.
 */
package com.zentetec.community.network.api.model;

import com.google.gson.Gson;

/**
 * A private message; type is "SENT" for the ones the signed-in user sent.
 */
public class ChatMessage {
    public long id;
    public String type;
    public LoginResponse sender;
    public LoginResponse receiver;
    public String message;
    public long createdAt;
    public boolean isRead;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
