/*
 * Maps the serialized strings "unknown" and "rank" onto two constants for Gson.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

public enum PaymentProductContentTableName {
    @SerializedName("unknown")          Unknown,
    @SerializedName("rank")          Rank;

}
