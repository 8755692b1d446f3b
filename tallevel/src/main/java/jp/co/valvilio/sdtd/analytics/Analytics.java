package jp.co.valvilio.sdtd.analytics;

import java.util.Map;

public final class Analytics {

    /** One analytics event: its name and its parameters. */
    public static class Event {
        final String name;
        final Map<String, Object> params;

        public Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }

        /** Queues the event for upload; false when the tracker drops its name. */
        public boolean track() {
            AnalyticsManager manager = AnalyticsManager.INSTANCE;
            return manager.track(this, new AnalyticsConfig.SessionState(manager.context));
        }
    }
}
