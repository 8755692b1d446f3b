package jp.co.lanches.engagementanalytics;

/**
 * Stand-in (see EngagementAnalytics): a user action.
 */
public class Event {
    private final String category;
    private final String action;
    private final String label;

    public Event(String category, String action) {
        this(category, action, null);
    }

    public Event(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }
}
