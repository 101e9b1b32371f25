// Stand-in for the Facebook SDK (com.facebook).
package com.facebook;

import org.json.JSONObject;

/** A login's token; it also carries the stand-in account's profile for the me request. */
public class AccessToken {

    private static AccessToken current;

    private final String token;
    final JSONObject me;

    public AccessToken(String token, JSONObject me) {
        this.token = token;
        this.me = me;
    }

    /** The token of the signed-in account, null after a logout. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only the field is set here; the SDK also caches the token and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
