/*
 * Base for server reply objects: a result code and a message, filled by Gson from the JSON keys
 * "resultCode" and "resultMess".
 */
package jp.dormelix.ssbp.core.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 4727222810508971005L;

    @SerializedName("resultCode")
    private Integer resultCode;
    /**
     * Gives -1 when no code was parsed or set, so callers can compare ints without a null check.
     */
    public Integer getResultCode() {
        return resultCode == null ? -1 : resultCode;
    }
    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    @SerializedName("resultMess")
    private String resultMess;
    public String getResultMess() {
        return resultMess;
    }
    public void setResultMess(String resultMess) {
        this.resultMess = resultMess;
    }
}
