/*
 * Content tables an exchange source can come from, bound by Gson to their snake-case names.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

public enum ExchangeSourceContentTableName {

    @SerializedName("checkin_spot") CheckinSpot,
    @SerializedName("point_namespace") PointNamespace,
    /**
     * The constant name is shorter than its wire name, so JSON must carry "stamp_card".
     */
    @SerializedName("stamp_card") Stamp,
    @SerializedName("stamp_card_checkpoint") Checkpoint,

}
