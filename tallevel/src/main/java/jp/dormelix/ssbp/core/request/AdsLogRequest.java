/*
 * Body of an ad tap log, adding four settable values to the inherited device id.
 */
package jp.dormelix.ssbp.core.request;

/**
 * Body of an ad tap log.
 */
public class AdsLogRequest extends DeviceRequest {
    private String idfa;
    private String adsId;
    /**
     * An int, so it is 0 unless set.
     */
    private int type;
    private String tapTimestamp;

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTapTimestamp(String tapTimestamp) {
        this.tapTimestamp = tapTimestamp;
    }
}
