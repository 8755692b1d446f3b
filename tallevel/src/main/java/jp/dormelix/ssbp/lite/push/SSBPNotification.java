/*
 * Turns incoming push messages and app-requested local alerts into system notifications, or into
 * direct ad and campaign loads, depending on whether the app is in the background.
 * onMessageReceived records the launch activity class and resource IDs in the singleton, then both
 * it and the public local sendNotification feed one routing method. Remote data that arrives in
 * the background is stored through SSBPUtility.storeString by savePushSilent and replayed later by
 * onPushReceivedFromSilent. Notifications carry their data as one JSON string in EXTRA_DATA, which
 * onPushReceivedFromForeGround and onPushReceivedFromBackGround read back before dispatching by
 * type.
 */
package jp.dormelix.ssbp.lite.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.ads.SSBPAdsManager;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.lite.PermissionUtils;
import jp.dormelix.ssbp.lite.SSBPScannerManager;
import jp.dormelix.ssbp.lite.SSBPSdkIF;

import org.json.JSONObject;

public class SSBPNotification {
    public static final String TAG = SSBPNotification.class.getSimpleName()+" - ";
    /**
     * Intent extra key under which the whole push data map travels as a single JSON string.
     */
    public static final String EXTRA_DATA = "SSBPDataPush";
    /**
     * Set by onMessageReceived and kept for later notifications; until then both stay 0.
     */
    private int res_id_icon_app = 0;
    private int res_id_string_app_name = 0;

    private static SSBPNotification instance = null;
    public static SSBPNotification getInstance() {
        if (instance == null) {
            instance = new SSBPNotification();
        }
        return instance;
    }

    /**
     * Activity opened by tapped notifications. It stays null until onMessageReceived sets it, and
     * while it is null the private sendNotification returns at once, so a local alert sent before
     * any remote message is dropped.
     */
    private Class<?> mClass;
    private SSBPNotification(){

    }

    public void onMessageReceived(Context context, String title, String body, Map<String, String> data, Class<?> mainClass, int res_id_icon_app, int res_id_string_app_name, int resMipmapIcNotification, int resColorEmer) {
        this.mClass = mainClass;
        this.res_id_icon_app = res_id_icon_app;
        this.res_id_string_app_name = res_id_string_app_name;
        // A message is handled only when its data map is non-empty, CloudMessageType is 2 and the
        // SDK's push setting is on; a message with a title and body but no data is ignored.
        if(data != null && data.size() > 0) {
            if( SSBPSdkIF.CloudMessageType == 2) {
                if (!SSBPSdkIF.getInstance(context).getPush()) return;
                Map<String,String> newMap = new HashMap<>();
                // data is known to be non-empty here, so newMap becomes the caller's own map and
                // title and body are written into it.
                if(!data.isEmpty()){
                    newMap = data;
                }

                // A blank title or body is left out, and this affects routing: in the foreground
                // only a map with both keys becomes a notification.
                if(title != null && title.trim().length()>0) newMap.put("title", title);
                if(body != null && body.trim().length()>0) newMap.put("body", body);
                Log.e("SSBP_SDK", TAG+"onMessageReceived - data="+data);
                sendNotification(context, newMap, false);
            }
        }
    }

    /**
     * typeScreen rides along in the map and ends up in the notification's JSON extra. The call is
     * marked local, so it is shown even while the app is in the background.
     */
    public void sendNotification(Context context, String title, String message, String typeScreen){
        LogUtil.e(TAG+"sendNotification - title="+title+" - message="+message+" - typeScreen="+typeScreen);
        Map<String,String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", message);
        data.put("typeScreen", typeScreen);
        sendNotification(context, data, true);
    }

    public void clearAllNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Background and local shows a notification; background and remote stores the data silently;
     * foreground with both title and body shows a notification; foreground otherwise dispatches
     * the data at once. Any exception is printed and swallowed.
     */
    private void sendNotification(Context context, Map<String, String> data, boolean isLocalPush) {
        Log.e("SSBP_SDK", TAG+"sendNotification - data="+data+" - mClass="+mClass);
        try {
            if(mClass == null) return;
            if(SSBPNotificationUtil.isAppIsInBackground(context)) {
                LogUtil.e(TAG+"sendNotification - isAppIsInBackground - isLocalPush="+isLocalPush);
                if(isLocalPush) {
                    createPushNotification(context, data);
                }else{
                    savePushSilent(context, data);
                }
            }else{
                LogUtil.e(TAG+"sendNotification - isAppIsInForeground");
                if(data.containsKey("title")&&data.containsKey("body")){
                    createPushNotification(context, data);
                }else{
                    showForeGroundPush(context, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String GCM_channelID = "4565";
    private void createPushNotification(Context context, Map<String, String> data) {
        // Also depends on the SDK's notification setting, which is checked on every call.
        if(!SSBPSdkIF.getInstance().isUseNotification()) return;
        Intent intent = new Intent(context, mClass);
        JSONObject jsonObject = new JSONObject(data);
        // Every map entry is carried, including typeScreen for local alerts, so the launch
        // activity can rebuild the push from the extra.
        intent.putExtra(EXTRA_DATA, jsonObject.toString());

        LogUtil.e(TAG + "createPushNotification");

        // If the activity is already in the task, the activities above it are closed and it
        // receives this intent through onNewIntent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int notifyTrackId = getNotifyId();

        Uri notification_sound = null;
        notification_sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        long[] vibrations = new long[]{500, 500, 500, 500, 500};

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // Notification channels exist from API 26; on those versions the channel's settings, not
        // the builder's, govern importance and vibration.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            String str_chanel_descripe = context.getResources().getString(res_id_string_app_name);
            String str_chanel_name = context.getResources().getString(res_id_string_app_name) + " notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            final NotificationChannel channel = new NotificationChannel("4565", str_chanel_name, importance);
            channel.setDescription(str_chanel_descripe);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(channel);
        }

        Notification.Builder notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setWhen(System.currentTimeMillis());
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            notificationBuilder.setSmallIcon(res_id_icon_app);
        } else {
            notificationBuilder.setSmallIcon(res_id_icon_app);
        }

        notificationBuilder.setContentTitle(data.get("title"));
        notificationBuilder.setContentText(data.get("body"));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setVibrate(vibrations);
        notificationBuilder.setSound(notification_sound);

        if (android.os.Build.VERSION.SDK_INT >= 26) notificationBuilder.setChannelId(GCM_channelID);

        // The notification ID doubles as the request code, so pending intents from different
        // seconds stay separate, and FLAG_CANCEL_CURRENT replaces a pending intent that has the
        // same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyTrackId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
        // A later notification posted within the same second gets the same ID and replaces this
        // one.
        notificationManager.notify(notifyTrackId, notificationBuilder.build());

        // Only logged: notify has already run above whether or not the permission is granted.
        if(!PermissionUtils.isAllAllow(context, PermissionUtils.POST_NOTIFICATIONS_PERMISSION)) {
            LogUtil.rawV(TAG, "POST_NOTIFICATIONS_PERMISSION is not allow!");
        }
    }

    /**
     * Builds the ID from the current day of the month, hour, minute and second. For the 31st at
     * 23:59:59 it yields 31235959, which fits in an int, and the same ID recurs each month.
     */
    private int getNotifyId() {
        Calendar calender = GregorianCalendar.getInstance();
        DateFormat simpleDateFormat = new SimpleDateFormat("ddHHmmss", Locale.JAPAN);
        // ddHHmmssの形に日付を整形
        String formatted = simpleDateFormat.format(calender.getTime());
        int notifyTrackId = Integer.parseInt(formatted);
        return notifyTrackId;
    }

    private void showForeGroundPush(final Context context, final Map<String, String> data) {
        // Values come straight from the map, so a missing type is null and nothing is dispatched.
        // The JSON paths differ: there a missing type reads as an empty string and goes to the
        // campaign branch.
        final String pushId = data.get("pushId");
        String type = data.get("type");
        String adType = data.get("adType");
        String adSize = data.get("adSize");

        if(type != null) {
            if(type.equalsIgnoreCase("ad")) {
                SSBPAdsManager.getInstance(context).loadAdsByPush(pushId, adType, adSize);
            }else{
                SSBPScannerManager.getInstance(context).getPushCampaign(pushId);
            }
        }
    }

    /**
     * Keeps one pending push per package under a fixed key and overwrites any earlier one. Passing
     * null writes an empty string, which loadPushSilent treats as nothing stored.
     */
    private void savePushSilent(Context context, Map<String, String> data) {
        LogUtil.e(TAG+"savePushSilent - data="+data);
        try {
            String key = context.getPackageName() + "KEY_DATA_PUSH_SILENT";
            if(data != null) {
                String pushId = data.get("pushId");
                String type = data.get("type");
                String adType = data.get("adType");
                String adSize = data.get("adSize");

                JSONObject object = new JSONObject();
                // org.json's put with a null value removes the key, so absent fields are left out
                // of the stored JSON.
                object.put("pushId",pushId);
                object.put("type",type);
                object.put("adType",adType);
                object.put("adSize",adSize);
                SSBPUtility.storeString(context, object.toString(), key);
            }else{
                SSBPUtility.storeString(context, "", key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored, when the stored value is blank, or when reading or
     * parsing throws.
     */
    private JSONObject loadPushSilent(Context context) {
        try {
            String key = context.getPackageName() + "KEY_DATA_PUSH_SILENT";
            String data = SSBPUtility.storeString(context, key);
            if(data != null && data.trim().length() > 0){
                LogUtil.e(TAG+"loadPushSilent - data="+data);
                return SSBPNotificationUtil.StringToJsonObject(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replays the stored background push. The stored value is cleared only after a non-blank type
     * has been dispatched, so a record without a type stays and is read again on the next call.
     */
    public void onPushReceivedFromSilent(Context context) {
        JSONObject dataJsonObject = loadPushSilent(context);
        if(dataJsonObject != null) {
            try {
                if(dataJsonObject.length() > 0){
                    Log.e("SSBP_SDK", TAG + "onPushReceivedFromSilent - data=" + dataJsonObject);
                    // optString returns an empty string for a missing key, so these values are
                    // never null.
                    String pushId = dataJsonObject.optString("pushId");
                    String type = dataJsonObject.optString("type");
                    String adType = dataJsonObject.optString("adType");
                    String adSize = dataJsonObject.optString("adSize");

                    if (type != null && type.trim().length() > 0) {
                        if (type.equalsIgnoreCase("ad")) {
                            SSBPAdsManager.getInstance(context).loadAdsByPush(pushId, adType, adSize);
                        } else {
                            SSBPScannerManager.getInstance(context).getPushCampaign(pushId);
                        }
                        savePushSilent(context, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the JSON extra that createPushNotification put on the tapped notification's intent and
     * dispatches it when it parses to an object.
     */
    public void onPushReceivedFromForeGround(Context context, Intent data) {
        String SSBPDataPush = data.getStringExtra(EXTRA_DATA);
        JSONObject dataPush = SSBPNotificationUtil.StringToJsonObject(SSBPDataPush);
        Log.e("SSBP_SDK", TAG+"onPushReceivedFromForeGround - dataPush="+dataPush);
        if(dataPush != null){
            onLoadBundleData(context, dataPush);
        }
    }

    /**
     * A null savedInstanceState makes this read the launch intent's extras; otherwise the passed
     * state bundle is read.
     */
    public void onPushReceivedFromBackGround(Activity activity, Bundle savedInstanceState) {
        String pushId = null;
        String type = null;
        String adType = null;
        String adSize = null;
        String data = null;
        Bundle bundle = savedInstanceState;

        if(savedInstanceState == null) {
            bundle = activity.getIntent().getExtras();
            Log.e("SSBP_SDK", TAG + "onPushReceivedFromBackGround - extras=" + bundle);

            if(bundle != null){
                try {
                    data = bundle.getString(EXTRA_DATA);
                    Log.e("SSBP_SDK", TAG + "onPushReceivedFromBackGround - data=" + data);
                    // A JSON extra takes precedence; otherwise the push fields are read as
                    // separate string extras from the same bundle.
                    if (data != null && data.trim().length() > 0) {
                        JSONObject dataJsonObject = SSBPNotificationUtil.StringToJsonObject(data);
                        if (dataJsonObject != null) {
                            onLoadBundleData(activity, dataJsonObject);
                        }
                    } else {
                        pushId = bundle.getString("pushId");
                        type = bundle.getString("type");
                        adType = bundle.getString("adType");
                        adSize = bundle.getString("adSize");

                        // checkBadge runs only when a pushId is present, but dispatch below still
                        // runs, and it does nothing when type is null.
                        if (pushId != null) {
                            SSBPNotificationUtil.checkBadge(activity, pushId);
                        }
                        onLoadPush(activity, pushId, type, adType, adSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            data = bundle.getString(EXTRA_DATA);
            // Falls back to the key "saveSSBPDataPush" when the plain extra key is absent from the
            // state bundle.
            if(data == null) data = bundle.getString("save"+EXTRA_DATA);

            LogUtil.e(TAG+"onPushReceivedFromBackGround - data="+data);

            if(data != null){
                JSONObject dataJsonObject = SSBPNotificationUtil.StringToJsonObject(data);
                if(dataJsonObject != null){
                    try {
                        // With no pushId in the JSON, checkBadge receives an empty string.
                        SSBPNotificationUtil.checkBadge(activity, dataJsonObject.optString("pushId"));
                        onLoadBundleData(activity, dataJsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    private void onLoadBundleData(Context context, JSONObject dataPush){
        try {
            // optString turns a missing type into an empty string, so such data reaches the
            // campaign branch of onLoadPush rather than being skipped.
            onLoadPush(context, dataPush.optString("pushId"), dataPush.optString("type"), dataPush.optString("adType"), dataPush.optString("adSize"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onLoadPush(Context context, String pushId, String type, String adType, String adSize) {
        Log.e("SSBP_SDK", TAG+"onLoadPush - context="+context+" - pushId="+pushId+" - type="+type+" - adType="+adType+" - adSize="+adSize);
        // A type of "ad" in any letter case loads ads for the push; any other non-null type,
        // including an empty one, requests the push campaign by pushId.
        if(type != null) {
            if(type.equalsIgnoreCase("ad")) {
                SSBPAdsManager.getInstance(context).loadAdsByPush(pushId, adType, adSize);
            }else{
                SSBPScannerManager.getInstance(context).getPushCampaign(pushId);
            }
        }
    }

    private boolean isMainProcess(Context context) {
        boolean ismProcess = false;
        if(context == null){
            ismProcess = true;
        }
        return ismProcess;
    }
}
