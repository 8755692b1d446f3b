/*
 * Gson model of the device compatibility check, holding a result status, a numeric compatibility
 * status and a message that are read back through plain getters.
 */
package jp.co.valvilio.pointpartner.barcode.api.model;

import com.google.gson.annotations.SerializedName;

/** Whether this device may show barcodes: 0 yes, 1 no, 2 yes with a warning. */
public final class CompatibilityResponse {
    @SerializedName("result_status")
    String resultStatus;
    /**
     * Stays 0, which reads as compatible, when the server omits the field.
     */
    @SerializedName("compatibility_status")
    int compatibilityStatus;
    @SerializedName("compatibility_message")
    String compatibilityMessage;

    public String getResultStatus() {
        return resultStatus;
    }

    public int getCompatibilityStatus() {
        return compatibilityStatus;
    }

    public String getCompatibilityMessage() {
        return compatibilityMessage;
    }
}
