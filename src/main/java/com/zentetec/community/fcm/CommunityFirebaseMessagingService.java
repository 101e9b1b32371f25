/*
 * Turns incoming Firebase data messages into a "new post" notification that opens IntroActivity.
 * onMessageReceived drops the message if notifications are off in user preferences or it is
 * etiquette time with etiquette enabled. It also drops messages with no data and posts by the
 * current user. showNewPostNotification then builds the channel and notification.
 */
package com.zentetec.community.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentetec.community.activity.IntroActivity;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.util.AppUtils;
import com.zentetec.traham.R;

import timber.log.Timber;

import org.json.JSONObject;

public class CommunityFirebaseMessagingService extends FirebaseMessagingService {

    private void showNewPostNotification(String writer) {
        //Notification setting
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the app_id string, the same id passed to the builder below; on
            // Android O and later a notification without a matching channel is not shown. Creating
            // a channel that already exists again is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_id), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(CommunityFirebaseMessagingService.this, IntroActivity.class);
        // A service has no activity task of its own, so the started activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.app_id))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(String.format(getString(R.string.new_post_added), writer))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setColor(getResources().getColor(R.color.primary))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // The id is always 0, so each new post replaces the previous notification rather than
        // adding another.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("onMessageReceived - remoteMessage : " + remoteMessage);
        // This check and the etiquette check both run before the payload is read, so a suppressed
        // message is never parsed.
        if(!UserPreferences.instance().isEnabledNotification(this)){
            Timber.d("onMessageReceived - Notification is disable - return");
            return;
        }

        if(UserPreferences.instance().isEnabledEtiquette(this) && AppUtils.isEtiquetteTime(this)){
            Timber.d("onMessageReceived - Now is etiquette time - return");
            return;
        }

        // A message with an empty data map is only logged.
        if(remoteMessage.getData().size() > 0){
            Timber.d("onMessageReceived - data : " + remoteMessage.getData());
            String writer;
            try {
                // The "message" field must hold a JSON object string with a "writer" key. A
                // missing field, bad JSON or no writer throws, is caught below and only logged, so
                // no notification is shown.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("message"));
                writer = jsonObject.getString("writer");
                // The user's own posts produce no notification.
                if (!UserPreferences.instance().getUserName(this).equals(writer)) {
                    showNewPostNotification(writer);
                }
            } catch (Exception e) {
                Timber.e("getData - writer or count Exception : " + e.getMessage());
            }
        }
    }
}
