/*
 * Immutable GPS fix with four strings set once in the constructor and no getters.
 */
package jp.dormelix.ssbp.core.model;

/**
 * One GPS fix for the GPS log.
 */
public class SSBPGPSInfo {
    private final String latitude;
    private final String longitude;
    private final String accuracy;
    private final String receivedAt;

    /**
     * Four string parameters; keep the latitude, longitude, accuracy, receivedAt order.
     */
    public SSBPGPSInfo(String latitude, String longitude, String accuracy, String receivedAt) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.receivedAt = receivedAt;
    }
}
