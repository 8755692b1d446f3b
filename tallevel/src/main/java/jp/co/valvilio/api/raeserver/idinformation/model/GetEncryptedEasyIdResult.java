package jp.co.valvilio.api.raeserver.idinformation.model;

import com.google.gson.annotations.SerializedName;

/** The member id that the id-information endpoint returns for an access token. */
public final class GetEncryptedEasyIdResult {
    @SerializedName("easy_id")
    String easyId;

    public String getEasyId() {
        return easyId;
    }
}
