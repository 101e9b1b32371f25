// Stand-in for the Facebook SDK (com.facebook): the me request answers from the stand-in account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** A Graph request for the signed-in user's profile. */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The stand-in answers every field the app asks for, whatever the parameters. */
    public void setParameters(Bundle parameters) {
    }

    /** Calls back on the main thread with id, name and picture.data.url. */
    public void executeAsync() {
        // This returns nothing, where the SDK returns a GraphRequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(accessToken.me, new GraphResponse()));
    }
}
