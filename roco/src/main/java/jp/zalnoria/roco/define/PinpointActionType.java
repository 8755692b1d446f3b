/*
 * Pairs each action constant with a fixed snake_case string, set once by the constructor and read
 * through getRawValue.
 */
package jp.zalnoria.roco.define;

public enum PinpointActionType {

    ShowDetail("show_detail"),
    Clip("clip"),
    Unclip("unclip"),
    Share("share"),
    Search("search"),
    SelectTab("select_tab"),
    Use("use"),
    OpenMapApp("open_map_app"),
    Checkin("checkin"),
    Exchange("exchange"),
    Submit("submit"),
    ShowAnswer("show_answer");

    private final String rawValue;

    PinpointActionType(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * ShowAnswer returns "show_answer" here, while name() still returns "ShowAnswer".
     */
    public final String getRawValue() {
        return this.rawValue;
    }
}
