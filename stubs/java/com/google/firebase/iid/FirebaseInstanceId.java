// Stand-in for Firebase Instance ID (com.google.firebase.iid): the token is kept here.
package com.google.firebase.iid;

/** Gives the push token. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * A token exists from the start; the SDK's getToken can give null at first.
     */
    private static String token = "firebase-stand-in-token";

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** Sets the token that getToken answers. */
    public static void setToken(String pushToken) {
        token = pushToken;
    }

    public String getToken() {
        return token;
    }
}
