package com.amazonaws.mobileconnectors.pinpoint.targeting.notification;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's push handling (see PinpointManager; the campaign service is not rebuilt). It
 * keeps the device token; a campaign push (data keys under "pinpoint.") is left to the app while its session is
 * on, otherwise it is kept as a posted notification. Other pushes are not its own.
 */
public class NotificationClient {

    public enum CampaignPushResult { NOT_HANDLED, POSTED_NOTIFICATION, APP_IN_FOREGROUND }

    private final PinpointManager manager;
    private final List<NotificationDetails> posted = new ArrayList<>();
    private String deviceToken;

    public NotificationClient(PinpointManager manager) {
        this.manager = manager;
    }

    public synchronized void registerDeviceToken(String token) {
        deviceToken = token;
    }

    public synchronized String getDeviceToken() {
        return deviceToken;
    }

    public synchronized CampaignPushResult handleCampaignPush(NotificationDetails details) {
        boolean campaign = false;
        for (String key : details.getMapData().keySet()) campaign |= key.startsWith("pinpoint.");
        if (!campaign) return CampaignPushResult.NOT_HANDLED;
        if (manager.isSessionActive()) return CampaignPushResult.APP_IN_FOREGROUND;
        posted.add(details);
        return CampaignPushResult.POSTED_NOTIFICATION;
    }

    public synchronized List<NotificationDetails> getPostedNotifications() {
        return new ArrayList<>(posted);
    }
}
