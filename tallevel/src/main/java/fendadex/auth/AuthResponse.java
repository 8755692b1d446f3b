/*
 * Holds a sign-in server reply as plain fields that Gson fills from the JSON keys named in each
 * SerializedName, with setters so code can also build or change a reply by hand; being
 * Serializable, it can be put in a Bundle or Intent.
 */
package fendadex.auth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AuthResponse implements Serializable {
    @SerializedName("result_status")
    private String resultStatus;

    @SerializedName("result_detail")
    private String resultDetail;

    public final String getResultStatus() {
        return resultStatus;
    }

    public final void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    @SerializedName("lock_type")
    private String lockType;

    public final String getLockType() {
        return lockType;
    }

    public final void setLockType(String lockType) {
        this.lockType = lockType;
    }

    /**
     * A reply without "lock_countdown" leaves this at 0, since it is a primitive int.
     */
    @SerializedName("lock_countdown")
    private int lockCountdown;

    public final void setLockCountdown(int lockCountdown) {
        this.lockCountdown = lockCountdown;
    }

    @SerializedName("auth_status")
    private String authStatus;

    public final String getAuthStatus() {
        return authStatus;
    }

    public final void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public final void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
