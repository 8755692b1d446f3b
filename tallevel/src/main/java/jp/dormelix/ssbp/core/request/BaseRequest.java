package jp.dormelix.ssbp.core.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.dormelix.ssbp.core.SSBPUtility;

/**
 * Base Class for SSBP Request
 */
public class BaseRequest implements Serializable {
    private static final long serialVersionUID = 8495970546432679989L;

    @SerializedName("appKey")
    private String appKey;

    @SerializedName("t")
    private Integer t;

    @SerializedName("digest")
    private String digest;

    /**
     * App Key
     *
     * @return String
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * App Key
     *
     * @param appKey String app key string
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * get t.
     *
     * @return t, or 0 when not set
     */
    public Integer getT() {
        // Only this getter maps null to 0. Gson reads the field itself, so the 0 does not reach
        // the body.
        return t == null ? 0 : t;
    }

    /**
     * t
     *
     * @param t Integer
     */
    public void setT(Integer t) {
        this.t = t;
    }

    /**
     * get digest
     *
     * @return String
     */
    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }


    /**
     * Sets t and the digest computed from the app key and the secret key.
     *
     * @param sKey Secret Key
     */
    public void makeDigest(String sKey) {
        // makeDigest reads the appKey field, so setAppKey must run first. The digest is read right
        // after the call that produced t, so the two lines keep this order.
        setT(SSBPUtility.makeDigest(appKey, sKey));
        setDigest(SSBPUtility.getResult());
    }


}
