/*
 * Posts and clears the SDK's local notifications. createNotification and createCouponNotification
 * do their work on the caller's executor: each gets a channel id from offerChannel and a builder
 * with shared defaults from builder, then posts through notify under the given id. checkBadge
 * clears notifications on the fixed push channel. isAppIsInBackground and StringToJsonObject are
 * standalone helpers.
 */
package jp.dormelix.ssbp.lite.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.lite.analytics.SSBPNotificationReceiver;
import jp.dormelix.ssbp.sdk.R;

/**
 * Notifications of the SDK: offers received in the background and the coupon pocket's news.
 */
public final class SSBPNotificationUtil {
    private static final String TAG = SSBPNotificationUtil.class.getSimpleName();
    /**
     * Channel checked by checkBadge; offer and coupon notifications use offerChannel's id instead.
     */
    private static final String PUSH_CHANNEL_ID = "4565";
    private static final Random RANDOM = new Random();

    private SSBPNotificationUtil() {
    }

    /**
     * Whether no process of this app is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process at foreground importance whose package list holds this package
            // counts; any lower importance, such as visible, is treated as background.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null && java.util.Arrays.asList(process.pkgList).contains(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    public static int randomNotificationId() {
        // Gives 0 to Integer.MAX_VALUE - 1. Two calls can return the same id, and posting a second
        // notification under that id replaces the first.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /**
     * Posts the offer on the offer channel; a tap opens the app with the offer, a swipe is logged.
     */
    public static void createNotification(Context context, ExecutorService executor, int id, SSBPOfferData offerData) {
        // The build and post run on the executor, so this returns before the notification exists,
        // and offerData is changed on the executor's thread.
        executor.execute(() -> {
            // Set before the pending intents are built from offerData, so both intents carry the
            // notification id.
            offerData.showByNotificationId = id;
            // UPDATE_CURRENT lets an existing matching pending intent take the new extras;
            // IMMUTABLE is required when targeting API 31 and up.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            Notification.Builder builder = builder(context, offerChannel(context))
                    .setContentTitle(offerData.title)
                    .setContentText(offerData.desc)
                    .setStyle(new Notification.BigTextStyle().bigText(offerData.desc))
                    .setContentIntent(SSBPNotificationReceiver.getActivityPendingIntent(context, id, flags, offerData))
                    .setDeleteIntent(SSBPNotificationReceiver.getDeletePendingIntent(context, id, flags, offerData));
            notify(context, id, builder);
        });
    }

    /**
     * Posts the coupon pocket's message (from the coupon settings); a tap opens the app's launcher
     * with the coupon action.
     */
    public static void createCouponNotification(Context context, ExecutorService executor, int id) {
        executor.execute(() -> {
            // With nothing stored, the text falls back to empty; no title is set.
            String message = SSBPCache.getInstance(context).getString("ssbp:coupon_notification_message", "");
            Notification.Builder builder = builder(context, offerChannel(context))
                    .setContentText(message)
                    .setContentIntent(SSBPNotificationReceiver.getCouponPendingIntern(context, id,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notify(context, id, builder);
        });
    }

    /**
     * Returns null for null or empty input and for malformed JSON, which is logged, so callers
     * must check for null.
     */
    public static JSONObject StringToJsonObject(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            LogUtil.rawE(TAG, "StringToJsonObject", e);
            return null;
        }
    }

    /**
     * The push was opened: its notifications on the push channel are cleared.
     */
    public static void checkBadge(Context context, String pushId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every active notification on PUSH_CHANNEL_ID, whichever push it came from;
        // pushId only goes to the log.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (PUSH_CHANNEL_ID.equals(notification.getNotification().getChannelId())) {
                manager.cancel(notification.getId());
            }
        }
        LogUtil.rawI(TAG, "checkBadge :: [pushId= %s]", pushId);
    }

    private static String offerChannel(Context context) {
        // When the stored id is empty, both id and name fall back to the defaults, so a stored
        // name without an id is ignored.
        String id = SSBPUtility.storeString(context, "offer_notification_channel_id");
        String name = SSBPUtility.storeString(context, "offer_notification_channel_name");
        if (TextUtils.isEmpty(id)) {
            id = "ssbp_beacon_offer";
            name = "SSBP Beacon Offer";
        }
        // Channels exist only from API 26; creating one again with the same id keeps the existing
        // channel instead of adding a second.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH));
        }
        return id;
    }

    private static Notification.Builder builder(Context context, String channelId) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        // Auto-cancel removes the notification when it is tapped.
        return builder.setSmallIcon(R.drawable.sdk_ic_local_notifications)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    private static void notify(Context context, int id, Notification.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
