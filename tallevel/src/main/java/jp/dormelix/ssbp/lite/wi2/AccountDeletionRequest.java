/*
 * Request body for account deletion, carrying the same three lo_ keys as the creation request
 * without the network and password fields. The no-argument constructor chains to the full one, and
 * Gson writes each field under its SerializedName key.
 */
package jp.dormelix.ssbp.lite.wi2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class AccountDeletionRequest {
    @Expose
    @SerializedName(value = "lo_cd")
    private String loCd;
    @Expose
    @SerializedName(value = "lo_password")
    private String loPassword;
    @Expose
    @SerializedName(value = "lo_user_id")
    private String loUserId;

    /**
     * Empty strings keep every key present when serialized, because Gson skips null fields by
     * default.
     */
    public AccountDeletionRequest() {
        this("", "", "");
    }
    public AccountDeletionRequest(String loCd, String loPassword, String loUserId) {
        this.loCd = loCd;
        this.loPassword = loPassword;
        this.loUserId = loUserId;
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
}
