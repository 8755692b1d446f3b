package jp.dormelix.ssbp.core.request;

/**
 * A request that names the device.
 */
public class DeviceRequest extends BaseRequest {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
