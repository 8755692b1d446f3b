package com.amazonaws.mobileconnectors.pinpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AWS Pinpoint's manager (analytics sessions and events; the service is not rebuilt). It keeps the
 * session state and the events in memory; submitting moves them to the submitted list, nothing is sent.
 */
public class PinpointManager {
    private boolean sessionActive;
    private final List<String> pending = new ArrayList<>();
    private final List<String> submitted = new ArrayList<>();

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
