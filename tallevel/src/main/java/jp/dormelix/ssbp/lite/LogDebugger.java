package jp.dormelix.ssbp.lite;

/**
 * Types of the debug-log relay to the host.
 */
public class LogDebugger {
    public enum LogOfferProcess {
        BEACON,
        GPS,
        SSID,
        COUPON
    }

    public interface LogcatListener {
        void onLogcat(long timestamp, String message, LogOfferProcess process);
    }
}
