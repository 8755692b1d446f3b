/*
 * Turns Firebase Cloud Messaging data messages into system notifications and reports token
 * refreshes to the application. onMessageReceived logs the data map and hands it to
 * sendNotification. sendNotification builds a deep-link intent carrying the optional id and uri,
 * wraps it in a PendingIntent, makes sure the channel exists through setNotificationChannel, then
 * posts the notification. The builder and the channel both read the same channel id string
 * resource, so on Android O and later notifications are shown only while those ids match.
 */
package jp.tallevel.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.tallevel.app.R;
import jp.tallevel.core.MGReBaseApplication;
import jp.tallevel.core.toolkit.log.MGReLogger;

public class NotificationService extends FirebaseMessagingService {

    /**
     * Keys of the incoming data map; every value arrives as a string.
     */
    private static final String KEY_ID = "notification_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    private static final String KEY_URI = "uri";
    private static final String KEY_SOUND = "sound";

    /**
     * Fallback id for messages without an id, so such notifications replace one another instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 100100;

    public static final int REQUEST_CODE = 100;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read. Any field may be missing, and the later steps check for
        // empty before using a value.
        Map<String, String> data = remoteMessage.getData();
        MGReLogger.d("### received data id: " + data.get(KEY_ID));
        MGReLogger.d("### received data title: " + data.get(KEY_TITLE));
        MGReLogger.d("### received data body: " + data.get(KEY_BODY));
        MGReLogger.d("### received data uri: " + data.get(KEY_URI));
        MGReLogger.d("### received data sound: " + data.get(KEY_SOUND));
        sendNotification(data);
    }

    private void sendNotification(Map<String, String> data) {
        Intent intent = MGReBaseApplication.Companion.getInstance().getActivityLocator().getDeepLinkEntryPointActivityIntent();
        // NEW_TASK lets the activity start from a service context; CLEAR_TOP reuses a running
        // instance by clearing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_1_id));
        notificationBuilder.setSmallIcon(R.drawable.notify);
        // Dismiss notification once the user touches it.
        notificationBuilder.setAutoCancel(true);
        int notificationId = NOTIFICATION_ID;
        // The id must be a decimal integer string. For example, "42" gives notification id 42 and
        // extra 42, while "abc" makes parsing throw NumberFormatException.
        if (!TextUtils.isEmpty(data.get(KEY_ID))) {
            intent.putExtra("KeyNotificationId", Integer.valueOf(data.get(KEY_ID)));
            notificationId = Integer.parseInt(data.get(KEY_ID));
        }
        if (!TextUtils.isEmpty(data.get(KEY_URI))) {
            intent.putExtra("KeyNotificationUrlscheme", data.get(KEY_URI));
        }
        // The notification id is the request code, so each shown notification keeps its own
        // extras; FLAG_UPDATE_CURRENT only renews a notification that replaces one of the same id.
        // Android 12 and later refuse a PendingIntent that does not say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The default notification ringtone is used for every message; on Android O and later the
        // channel settings decide the sound instead.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (!TextUtils.isEmpty(data.get(KEY_TITLE))) {
            notificationBuilder.setContentTitle(data.get(KEY_TITLE));
        }
        if (!TextUtils.isEmpty(data.get(KEY_BODY))) {
            notificationBuilder.setContentText(data.get(KEY_BODY));
        }
        notificationBuilder.setSound(notificationSound);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later the channel must exist before notify, or the notification is not
        // shown; creating it again with the same id each time keeps it in place.
        setNotificationChannel(notificationManager);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void setNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                String channel1Id = getString(R.string.notification_channel_1_id);
                String channel1Name = getString(R.string.notification_channel_1_name);
                NotificationChannel notificationChannel = new NotificationChannel(channel1Id, channel1Name, NotificationManager.IMPORTANCE_DEFAULT);

                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                // Private visibility hides the title and body on a secure lock screen.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public void onNewToken(String newToken) {
        // updateDeviceToken takes no argument, so the token value is only checked for null here.
        if (newToken != null) {
            MGReBaseApplication.Companion.getInstance().updateDeviceToken();
        }
    }
}
