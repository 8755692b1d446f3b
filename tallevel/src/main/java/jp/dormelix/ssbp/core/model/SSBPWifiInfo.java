package jp.dormelix.ssbp.core.model;

/**
 * One SSID seen by a Wi-Fi scan, with the time it was received.
 */
public class SSBPWifiInfo {
    private final String ssid;
    private final String receivedAt;

    public SSBPWifiInfo(String ssid, String receivedAt) {
        this.ssid = ssid;
        this.receivedAt = receivedAt;
    }

    public String getSsid() {
        return ssid;
    }
}
