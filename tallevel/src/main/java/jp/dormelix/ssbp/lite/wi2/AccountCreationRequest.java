/*
 * Request body for account creation. Gson maps each field to the snake_case JSON key named in its
 * SerializedName, such as lo_cd or network_id. The shorter constructors chain into the
 * five-argument one and fill every field they omit with an empty string, so fields start non-null
 * unless a caller passes or sets null.
 */
package jp.dormelix.ssbp.lite.wi2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class AccountCreationRequest {
    /**
     * Expose only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise Gson serializes every field anyway.
     */
    @Expose
    @SerializedName(value = "lo_cd")
    private String loCd;
    @Expose
    @SerializedName(value = "lo_password")
    private String loPassword;
    @Expose
    @SerializedName(value = "lo_user_id")
    private String loUserId;
    @Expose
    @SerializedName(value = "network_id")
    private String networkId;
    @Expose
    @SerializedName(value = "password")
    private String password;

    /**
     * No field is left null, so Gson writes all five keys. Gson drops null fields by default, so a
     * setter called with null removes that key from the output.
     */
    public AccountCreationRequest() {
        this("", "", "", "", "");
    }
    public AccountCreationRequest(String loCd, String loPassword) {
        this(loCd, loPassword, "", "", "");
    }
    public AccountCreationRequest(String loCd, String loPassword, String loUserId) {
        this(loCd, loPassword, loUserId, "", "");
    }
    public AccountCreationRequest(String loCd, String loPassword, String loUserId, String networkId, String password) {
        this.loCd = loCd;
        this.loPassword = loPassword;
        this.loUserId = loUserId;
        this.networkId = networkId;
        this.password = password;
    }

    public String getLoCd() {
        return loCd;
    }

    public void setLoCd(String loCd) {
        this.loCd = loCd;
    }

    public String getLoPassword() {
        return loPassword;
    }

    public void setLoPassword(String loPassword) {
        this.loPassword = loPassword;
    }

    public String getLoUserId() {
        return loUserId;
    }

    public void setLoUserId(String loUserId) {
        this.loUserId = loUserId;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
