/*
 * Receives Firebase Cloud Messaging events and passes them to the Amazon Pinpoint SDK. A message
 * with a sender and a data payload is wrapped in NotificationDetails and given to Pinpoint's
 * notification client. If the shared PinpointManager held by AppSession is not ready, one is
 * requested and the same handling runs in its callback. New registration tokens are forwarded to
 * AppSession. A campaign push is logged only when Pinpoint reports the app is in the foreground.
 */
package jp.zalnoria.roco.service;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.amazonaws.mobileconnectors.pinpoint.PinpointCallback;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient.CampaignPushResult;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationDetails;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.logger.Logger;

import java.util.Map;

import jp.zalnoria.roco.util.AppSession;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final String from;
        // Messages with no sender are dropped before any Pinpoint work; from is assigned inside
        // the condition only when remoteMessage is non-null.
        if (remoteMessage == null || (from = remoteMessage.getFrom()) == null) {
            return;
        }
        // This Kotlin null check always passes, because a null sender has already returned.
        Intrinsics.checkExpressionValueIsNotNull(from, "remoteMessage?.from ?: return");

        final Map data = remoteMessage.getData();
        if (data == null) return;

        PinpointManager pinpointManager = AppSession.INSTANCE.getPinpointManager();
        if (pinpointManager != null) {
            // Returning here keeps the deferred request below from also handling the same push.
            handleCampaignPush(from, data, pinpointManager);
            return;
        }

        // Pinpoint is not ready, so the push is handled later in the callback; from and data are
        // final so the callback can capture them.
        Context applicationContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        // Pinpoint is not initialized yet: handle the push once it is ready
        AppSession.INSTANCE.requestPinpointManager(applicationContext, new PinpointCallback() {
            public void onPinpointReady(PinpointManager pinpointManager) {
                // If the callback delivers null, the push is dropped with no retry.
                if (pinpointManager != null) {
                    MyFirebaseMessagingService
                            .dispatchCampaignPush(MyFirebaseMessagingService.this, from, data, pinpointManager);

                }
            }

            @Override
            public void onComplete(Object obj) {
                // The result is cast to PinpointManager, so a non-null result of another type
                // would throw ClassCastException.
                onPinpointReady((PinpointManager) obj);
            }

        });
        return;
    }

    @Override
    public void onNewToken(String token) {
        // A null token is ignored and nothing is registered.
        if (token != null) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
            AppSession.INSTANCE.registerPushToken(applicationContext, token);
        }
    }

    /**
     * Gives the anonymous callback a static route to the private handler, with the service
     * instance passed explicitly.
     */
    public static final void dispatchCampaignPush(MyFirebaseMessagingService service, String from, Map data, PinpointManager pinpointManager) {
        service.handleCampaignPush(from, data, pinpointManager);

    }

    private final void handleCampaignPush(String from, Map<String, String> data, PinpointManager pinpointManager) {
        final NotificationClient notificationClient = pinpointManager.getNotificationClient();

        final NotificationDetails notificationDetails = NotificationDetails
                .builder()
                .from(from)
                .mapData(data)
                .intentAction("com.amazonaws.intent.fcm.NOTIFICATION_OPEN")
                .build();
        final CampaignPushResult result = notificationClient.handleCampaignPush(notificationDetails);
        // The push is logged only for APP_IN_FOREGROUND; NOT_HANDLED and every other result end
        // here with no further action.
        if (CampaignPushResult.NOT_HANDLED != result)
            if (CampaignPushResult.APP_IN_FOREGROUND == result) {
                String logMessage = String.format("Received Campaign Push:\n%s", data.toString());
                Intrinsics.checkExpressionValueIsNotNull(logMessage, "java.lang.String.format(format, *args)");
                Logger.d(logMessage, new Object[0]);
            }
    }

}
