// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging).
package com.google.firebase.messaging;

import java.util.Map;

/** A push message's data payload. */
public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * The SDK builds messages from a Bundle, not from a map.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
