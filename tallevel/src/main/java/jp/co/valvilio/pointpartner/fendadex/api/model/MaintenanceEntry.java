/*
 * Gson model of a maintenance notice: its text, a link and the start and end of its display
 * window, kept as the server's strings without parsing.
 */
package jp.co.valvilio.pointpartner.fendadex.api.model;

import com.google.gson.annotations.SerializedName;

/** A maintenance notice and when it is shown. */
public final class MaintenanceEntry {
    @SerializedName("text")
    String text;
    @SerializedName("link")
    String link;
    @SerializedName("start_time")
    String startTime;
    @SerializedName("end_time")
    String endTime;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
