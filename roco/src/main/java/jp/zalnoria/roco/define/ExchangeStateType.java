/*
 * Outcomes of an exchange, read by Gson from the upper-case strings SUCCEEDED, PENDING and FAILED.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

/**
 * 引き換え状態
 */
public enum ExchangeStateType {
    @SerializedName("SUCCEEDED") Succeeded,
    @SerializedName("PENDING") Pending,
    @SerializedName("FAILED") Failed,
}
