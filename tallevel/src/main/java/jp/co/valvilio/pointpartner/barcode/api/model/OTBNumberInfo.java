package jp.co.valvilio.pointpartner.barcode.api.model;

import com.google.gson.annotations.SerializedName;

/** A one-time barcode number, when it was issued and when it is to be renewed. */
public final class OTBNumberInfo {
    @SerializedName("result_status")
    Value resultStatus;
    @SerializedName("result_detail")
    Value resultDetail;
    @SerializedName("barcode_number")
    String barcodeNumber;
    @SerializedName("issue_at")
    String issueAt;
    @SerializedName("renew_after")
    String renewAfter;
    @SerializedName("points_usable")
    int pointsUsable;

    public Value getResultStatus() {
        return resultStatus;
    }

    public Value getResultDetail() {
        return resultDetail;
    }

    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    public String getIssueAt() {
        return issueAt;
    }

    public String getRenewAfter() {
        return renewAfter;
    }

    public int getPointsUsable() {
        return pointsUsable;
    }

    /** A status or detail code, sent as {"value": code}. */
    public static final class Value {
        @SerializedName("value")
        String value;

        public String getValue() {
            return value;
        }
    }
}
