/*
 * Drives the push parts of the app through the Firebase classes and Robolectric shadows. The main
 * screen's checkbox stores the notification preference and subscribes or unsubscribes the app's
 * topic. The token-refresh service stores each new token and, only for a signed-in user, sends it
 * to the server with the profile. The messaging service turns a data message into a new-post
 * notification unless the user turned notifications off, wrote the post, or is inside the
 * etiquette time window. The window is read from the default time zone, which one test shifts so
 * the current moment falls at noon.
 */
package com.zentetec.community.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.activity.IntroActivity;
import com.zentetec.community.activity.MainActivity;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.traham.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The notification toggle, push token refreshes and incoming push messages. */
public class PushTest extends AppTestBase {

    /**
     * Preferences and the application context are shared by every test in the class and by the
     * services under test.
     */
    private final UserPreferences prefs = UserPreferences.instance();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetStandIns() {
        // The Firebase token and topic set live in static state that outlives a test, so both are
        // put back after each one.
        FirebaseInstanceId.setToken("firebase-stand-in-token");
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
    }

    @Test
    public void notificationToggleSubscribesTheTopicAndIsKept() {
        MainActivity main = openMain();
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        String topic = main.getString(R.string.app_id);
        CheckBox toggle = main.findViewById(R.id.notification_toggle);
        // Notifications start enabled, so the first click turns them off.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(prefs.isEnabledNotification(main));
        assertFalse(topics.contains(topic));
        toggle.performClick();
        assertTrue(prefs.isEnabledNotification(main));
        assertTrue(topics.contains(topic));

        // Turned off a last time, and the new screen must read the stored value rather than the
        // default.
        toggle.performClick();
        MainActivity again = open(MainActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.notification_toggle)).isChecked());
    }

    @Test
    public void newTokenIsStoredAndSentWithTheProfileOnlyWhenSignedIn() {
        MainActivity main = openMain();
        // The service is set up once and reused, so a second refresh goes through the same
        // instance.
        CommunityFirebaseInstanceIDService service = Robolectric.setupService(CommunityFirebaseInstanceIDService.class);
        FirebaseInstanceId.setToken("token-1");
        // The latest dialog is noted so the test can prove that a signed-out refresh opens no new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        service.onTokenRefresh();
        // The looper is run so that anything the refresh queued has happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-1", prefs.getPushToken(main));
        assertSame(before, ShadowDialog.getLatestDialog());

        signIn("100", "tester");
        FirebaseInstanceId.setToken("token-2");
        service.onTokenRefresh();
        assertEquals("token-2", prefs.getPushToken(main));
        // the answer refreshes the drawer's header
        waitUntil(() -> "tester".equals(((TextView) main.findViewById(R.id.user_name)).getText().toString()));
        // Logging in again returns the server's copy of the user, which must now carry the
        // refreshed token.
        JsonObject user = login("100", "tester");
        assertEquals("token-2", user.get("pushToken").getAsString());
        assertEquals("tester", user.get("name").getAsString());
    }

    @Test
    public void dataMessageShowsTheNewPostNotification() {
        // The stored user name is compared with the message's writer to drop notifications for the
        // user's own posts.
        prefs.setUserName(app, "me");
        assertTrue(receive("alice"));
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.new_post_added, "alice"), shadowOf(notification).getContentText());
        assertEquals(IntroActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noNotificationWhenOffForOwnPostsOrInEtiquetteTime() {
        prefs.setUserName(app, "me");
        prefs.setEnabledNotification(app, false);
        assertFalse(receive("alice"));
        prefs.setEnabledNotification(app, true);
        // With notifications back on, a post by "me" still gives no notification.
        assertFalse(receive("me"));

        prefs.setEnabledEtiquette(app, true);
        // the clock is read in a zone where it is noon now
        TimeZone zone = TimeZone.getDefault();
        // The zone's offset is noon minus the time of day now in UTC, so local time is always
        // noon. For example, at 15:00 UTC the time of day is 54,000,000 ms, and 43,200,000 −
        // 54,000,000 = −10,800,000, a zone 3 hours behind UTC where it is 12:00. The result stays
        // within ±12 hours, so the int cast cannot overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - System.currentTimeMillis() % 86400000L), "noon"));
        try {
            // across midnight: 23:59 to 23:58 holds noon, 23:59 to 0:00 leaves it free
            prefs.setEtiquetteStartTime(app, "23:59");
            prefs.setEtiquetteEndTime(app, "23:58");
            assertFalse(receive("alice"));
            prefs.setEtiquetteEndTime(app, "0:00");
            assertTrue(receive("alice"));
            // within one day: 11:00 to 13:00 holds noon, 13:05 to 15:30 leaves it free
            prefs.setEtiquetteStartTime(app, "11:00");
            prefs.setEtiquetteEndTime(app, "13:00");
            assertFalse(receive("alice"));
            prefs.setEtiquetteStartTime(app, "13:05");
            prefs.setEtiquetteEndTime(app, "15:30");
            assertTrue(receive("alice"));
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a new-post data message by the writer; returns whether a notification shows. */
    private boolean receive(String writer) {
        // Earlier notifications are cleared so that the result reflects only this message.
        notifications().cancelAll();
        Robolectric.setupService(CommunityFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage(Collections.singletonMap("message", "{\"writer\":\"" + writer + "\"}")));
        return !shadowOf(notifications()).getAllNotifications().isEmpty();
    }
}
