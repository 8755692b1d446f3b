/*
 * Lists the subscription states, mapped from the lowercase JSON strings Gson reads and writes,
 * such as past_due for PastDue.
 */
package jp.zalnoria.roco.model;

import com.google.gson.annotations.SerializedName;

public enum PaymentSubscriptionStatus {
    @SerializedName("trialing") Trialing,       // 試用期間中
    @SerializedName("active") Active,          // 正常
    @SerializedName("past_due") PastDue,         // 支払い滞納中
    @SerializedName("canceled") Canceled,
    @SerializedName("unpaid") Unpaid          // 未払い
}
