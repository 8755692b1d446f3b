package jp.dormelix.ssbp.core.response;

/**
 * The device id the server keeps for this device, and its messaging UUID.
 */
public class DeviceInfoResponse extends BaseResponse {
    private String deviceId;
    private String uuid;

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public String getUUID() {
        return uuid;
    }
}
