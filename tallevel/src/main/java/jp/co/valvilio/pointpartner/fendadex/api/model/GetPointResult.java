/*
 * Gson model of the member's balance: total, limited-time and fixed points and cash, each an int
 * that stays 0 when the server omits it.
 */
package jp.co.valvilio.pointpartner.fendadex.api.model;

import com.google.gson.annotations.SerializedName;

/** The member's point balance. */
public final class GetPointResult {
    @SerializedName("total_points")
    int totalPoints;
    @SerializedName("limited_time_points")
    int limitedTimePoints;
    @SerializedName("fixed_points")
    int fixedPoints;
    @SerializedName("rakuten_cash")
    int rakutenCash;

    public int getTotalPoints() {
        return totalPoints;
    }

    public int getLimitedTimePoints() {
        return limitedTimePoints;
    }

    public int getFixedPoints() {
        return fixedPoints;
    }

    public int getRakutenCash() {
        return rakutenCash;
    }
}
