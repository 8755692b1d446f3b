package com.amazonaws.mobileconnectors.pinpoint.targeting.notification;

import java.util.Map;

/** Stand-in for the analytics SDK's description of a received push (see PinpointManager). */
public class NotificationDetails {
    private final String from;
    private final Map<String, String> mapData;
    private final String intentAction;

    private NotificationDetails(Builder builder) {
        from = builder.from;
        mapData = builder.mapData;
        intentAction = builder.intentAction;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getMapData() {
        return mapData;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public static class Builder {
        private String from;
        private Map<String, String> mapData;
        private String intentAction;

        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder mapData(Map<String, String> mapData) {
            this.mapData = mapData;
            return this;
        }

        public Builder intentAction(String intentAction) {
            this.intentAction = intentAction;
            return this;
        }

        public NotificationDetails build() {
            return new NotificationDetails(this);
        }
    }
}
