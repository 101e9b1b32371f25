// Stand-in for the Facebook SDK (com.facebook).
package com.facebook;

import org.json.JSONObject;

/** A login's token; it also carries the stand-in account's profile for the me request. */
public class AccessToken {

    private final String token;
    final JSONObject me;

    public AccessToken(String token, JSONObject me) {
        this.token = token;
        this.me = me;
    }

    public String getToken() {
        return token;
    }
}
