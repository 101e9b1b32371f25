/*
 * Saves each refreshed Firebase push token to user preferences, then posts it on the RxBus as a
 * REFRESH_PUSH_TOKEN event, but only while a session id is stored.
 */
package com.zentetec.community.fcm;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zentetec.community.CommunityApplication;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;

import timber.log.Timber;

public class CommunityFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("onTokenRefresh - pushToken refreshed");

        UserPreferences.instance().setPushToken(CommunityApplication.getCommunityApplicationContext(), pushToken);
        // The token is saved even when signed out; with an empty session id no event is sent, and
        // the saved token stays in preferences.
        if (!TextUtils.isEmpty(UserPreferences.instance().getSessionId(CommunityApplication.getCommunityApplicationContext()))) {
            RxBus.getInstance().send(new EventMessage(EventType.REFRESH_PUSH_TOKEN, pushToken));
        }

    }
}
