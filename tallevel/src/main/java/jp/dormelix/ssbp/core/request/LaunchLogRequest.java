/*
 * Holds launch-log data on top of DeviceRequest: an idfa and a tap timestamp kept as a string,
 * read and written through plain accessors, with no endpoint binding of its own.
 */
package jp.dormelix.ssbp.core.request;

public class LaunchLogRequest extends DeviceRequest {

    private String idfa;
    private String tapTimestamp;

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getTapTimestamp() {
        return tapTimestamp;
    }

    public void setTapTimestamp(String tapTimestamp) {
        this.tapTimestamp = tapTimestamp;
    }
}
