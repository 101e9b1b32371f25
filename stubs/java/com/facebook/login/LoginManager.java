// Stand-in for the Facebook SDK (com.facebook.login): logs in the account set by a test or the start command.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/** Login reports on the main thread to the callback registered by then. */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private static JSONObject account;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Sets the Facebook account that logs in; a null id makes a login cancel. */
    public static void setAccount(String id, String name, String pictureUrl) {
        try {
            account = id == null ? null : new JSONObject().put("id", id).put("name", name)
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The activity and permissions are ignored; no login screen opens, unlike in the SDK.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final JSONObject me = account;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (me != null) {
                AccessToken.setCurrentAccessToken(new AccessToken("facebook-stand-in-token", me));
                callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            } else {
                callback.onCancel();
            }
        });
    }

    /**
     * The callback manager is ignored, so results never pass through onActivityResult as they do
     * in the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        // Only the token is cleared here; the SDK's logOut also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
