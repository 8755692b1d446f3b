/*
 * Started through the PendingIntent that GeofenceRegisterService registers, it reads the
 * geofencing event from the intent, takes the first triggering geofence and parses its request id
 * as a region id. It then fetches that region's actions from the API asynchronously and keeps the
 * validated ones whose trigger matches the transition code. Each kept action is recorded in
 * ActionLimitStore. Local-push actions become a notification, and immediate deep-link actions go
 * to DeepLinkHandler at once. Failed calls and empty responses end handling silently.
 */
package jp.zalnoria.roco.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.zalnoria.roco.api.response.GeofenceActionsResponse;
import jp.zalnoria.roco.api.service.ApiClient;
import jp.zalnoria.roco.component.activity.SplashActivity;
import jp.zalnoria.roco.manager.PushChannel;
import jp.zalnoria.roco.model.ActionType;
import jp.zalnoria.roco.model.GeofenceAction;
import jp.zalnoria.roco.model.UrlType;
import jp.zalnoria.roco.util.ActionLimitStore;
import jp.zalnoria.roco.util.DeepLinkHandler;
import jp.zalnoria.roco.util.NotificationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Geofenceのエリア進出抜出のトランジションを処理するサービス。
 */
public final class GeofenceReceiverService extends Service {
    /**
     * The callback runs later, after onStartCommand has returned. transitionType is the raw
     * Geofence code, for example GEOFENCE_TRANSITION_EXIT (2), and is compared directly with each
     * action's trigger raw value.
     */
    private final void handleTransition(long regionId, final int transitionType) {
        ApiClient.INSTANCE.getGeofenceService().getGeofenceActions(regionId).enqueue(new Callback<GeofenceActionsResponse>() {
            @Override
            public void onFailure(Call<GeofenceActionsResponse> call, Throwable t) {
                // 失敗時は何もしない
            }

            @Override
            public void onResponse(Call<GeofenceActionsResponse> call, Response<GeofenceActionsResponse> response) {
                // A null body, as Retrofit gives for an unsuccessful HTTP status, ends handling
                // with no action.
                GeofenceActionsResponse body = response.body();
                if (body == null) {
                    return;
                }
                List<GeofenceAction> geofenceActions = body.getGeofenceActions();
                if (geofenceActions == null) {
                    return;
                }
                // トランジション種別が一致し、有効なアクションのみ対象にする
                List<GeofenceAction> actions = new ArrayList<>();
                for (GeofenceAction action : geofenceActions) {
                    // Example: on an enter (1), an action whose trigger value is 1 but that is not
                    // validated is dropped, and so is a validated action whose trigger value is 2.
                    if (action.getActionTriggerType().getRawValue() == transitionType && action.isValidated()) {
                        actions.add(action);
                    }
                }
                // cleanActions runs once per response, before any id is recorded. Every matched
                // action id is then recorded, whatever its action type.
                ActionLimitStore.INSTANCE.cleanActions();
                for (GeofenceAction action : actions) {
                    ActionLimitStore.INSTANCE.recordAction(action.getId());
                    if (action.getActionType() == ActionType.LocalPush) {
                        showLocalPush(action);
                    }
                    // Immediate actions do something only when the URL type is DeepLink; any other
                    // URL type does nothing here.
                    if (action.getActionType() == ActionType.Immediately) {
                        UrlType urlType = action.getUrlType();
                        if (urlType == UrlType.DeepLink) {
                            String url = action.getUrl();
                            if (url == null) {
                                url = "";
                            }
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                DeepLinkHandler.INSTANCE.handle(uri);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A missing title or body becomes an empty string. A tap URL is set only when the URL is
     * present and its type is DeepLink or Web; any other type, or a null type, leaves it null.
     */
    private final void showLocalPush(GeofenceAction geofenceAction) {
        String messageTitle = geofenceAction.getMessageTitle();
        if (messageTitle == null) {
            messageTitle = "";
        }
        String messageBody = geofenceAction.getMessageBody();
        if (messageBody == null) {
            messageBody = "";
        }
        String url = geofenceAction.getUrl();
        String tapUrl = null;
        if (url != null) {
            UrlType urlType = geofenceAction.getUrlType();
            if (urlType != null) {
                switch (urlType) {
                    case DeepLink:
                    case Web:
                        tapUrl = geofenceAction.getUrl();
                        break;
                }
            }
        }
        Intent intent = NotificationHelper.INSTANCE.createIntent(getApplicationContext(), tapUrl);
        // The whole action travels in the intent as an extra keyed by the name of
        // SplashAction.GeofenceAction, so the runtime action object must be Serializable for the
        // cast.
        intent.putExtra(SplashActivity.SplashAction.GeofenceAction.name(), (Serializable) geofenceAction);
        NotificationHelper.INSTANCE.showNotification(getApplicationContext(), intent, PushChannel.Channel.LocalPushNotification, messageTitle, messageBody);
    }

    /**
     * Returning null makes the service start-only; it cannot be bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can pass when it restarts a started service, skips
        // geofence handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        GeofencingEvent fromIntent = GeofencingEvent.fromIntent(intent);
        List<Geofence> triggeringGeofences = fromIntent.getTriggeringGeofences();
        if (triggeringGeofences != null) {
            // Only the first triggering geofence is handled; any others in the same event are
            // ignored.
            Geofence geofence = triggeringGeofences.isEmpty() ? null : triggeringGeofences.get(0);
            if (geofence != null) {
                String requestId = geofence.getRequestId();
                if (requestId != null) {
                    String transitionName = "";
                    // Any other code than enter and exit logs with an empty prefix but is still
                    // handled.
                    switch (fromIntent.getGeofenceTransition()) {
                        case Geofence.GEOFENCE_TRANSITION_ENTER:
                            transitionName = "Enter";
                            break;
                        case Geofence.GEOFENCE_TRANSITION_EXIT:
                            transitionName = "Exit";
                            break;
                    }
                    Logger.d(transitionName + " region that request id is " + requestId, new Object[0]);
                    // Long.parseLong throws NumberFormatException if the id is not numeric. The
                    // raw transition code is passed on unchanged, including codes other than enter
                    // and exit.
                    handleTransition(Long.parseLong(requestId), fromIntent.getGeofenceTransition());
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
