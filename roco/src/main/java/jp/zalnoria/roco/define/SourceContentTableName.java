/*
 * Lists the source content tables that Gson reads from JSON by their snake_case names. The names
 * are grouped into an event table and rank-related point and stamp tables.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

public enum SourceContentTableName {
    // Event
    @SerializedName("checkin_spot")
    CheckinSpot,

    // Rank
    @SerializedName("point")
    Point,
    @SerializedName("stamp_card")
    StampCard,
    @SerializedName("stamp_card_checkpoint")
    StampCardCheckpoint
}
