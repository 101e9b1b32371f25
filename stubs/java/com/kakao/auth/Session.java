// Stand-in for the Kakao SDK (com.kakao.auth): opening always succeeds, with a local token.
package com.kakao.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The one Kakao session; its callbacks are told on the main thread when it opens. */
public class Session {

    private static final Session current = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private String accessToken;

    public static Session getCurrentSession() {
        return current;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /** Opens the session (what LoginButton's click does). */
    public void open() {
        new Handler(Looper.getMainLooper()).post(() -> {
            accessToken = "kakao-stand-in-token";
            for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                callback.onSessionOpened();
            }
        });
    }

    /** Closes the session (what a logout does): the token is dropped. */
    public void close() {
        accessToken = null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** No Kakao activity is ever started, so no result is the session's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
