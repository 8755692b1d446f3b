package com.amazonaws.mobileconnectors.pinpoint;

import com.amazonaws.mobileconnectors.pinpoint.targeting.TargetingClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AWS Pinpoint's manager (analytics sessions and events; the service is not rebuilt). It keeps the
 * session state and the events in memory; submitting moves them to the submitted list, nothing is sent. Its
 * notification client and endpoint stand for the campaign push.
 */
public class PinpointManager {
    private boolean sessionActive;
    private final List<String> pending = new ArrayList<>();
    private final List<String> submitted = new ArrayList<>();
    private final NotificationClient notificationClient = new NotificationClient(this);
    private final TargetingClient targetingClient = new TargetingClient();

    public NotificationClient getNotificationClient() {
        return notificationClient;
    }

    public TargetingClient getTargetingClient() {
        return targetingClient;
    }

    public synchronized void startSession() {
        sessionActive = true;
    }

    public synchronized void stopSession() {
        sessionActive = false;
    }

    public synchronized boolean isSessionActive() {
        return sessionActive;
    }

    public synchronized void recordEvent(String eventType, Map<String, String> attributes) {
        pending.add(eventType + attributes);
    }

    public synchronized void submitEvents() {
        submitted.addAll(pending);
        pending.clear();
    }

    public synchronized List<String> getSubmittedEvents() {
        return new ArrayList<>(submitted);
    }
}
