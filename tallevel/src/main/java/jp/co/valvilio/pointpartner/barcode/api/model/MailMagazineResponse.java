package jp.co.valvilio.pointpartner.barcode.api.model;

import com.google.gson.annotations.SerializedName;

/** Reply to a mail magazine registration. */
public final class MailMagazineResponse {
    @SerializedName("result_status")
    String resultStatus;
}
