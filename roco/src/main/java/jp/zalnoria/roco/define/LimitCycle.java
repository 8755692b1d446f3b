/*
 * Period kinds for a limit, read by Gson from DAY, MONTH, YEAR or ONCE.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

/**
 * 期間種別
 */
public enum LimitCycle {

    @SerializedName("DAY") Day,
    @SerializedName("MONTH") Month,
    @SerializedName("YEAR") Year,
    @SerializedName("ONCE") Once,

}
