/*
 * Immutable debug record whose six strings are fixed in the constructor; the class has no getters.
 */
package jp.dormelix.ssbp.core.model;

/**
 * One debug log item of the beacon pipeline.
 */
public class SSBPBeaconDebugLog {
    private final String method;
    private final String action;
    private final String info;
    private final String uuid;
    private final String major;
    private final String minor;

    /**
     * All six parameters are strings, so swapping two of them still compiles; keep this order.
     */
    public SSBPBeaconDebugLog(String method, String action, String info, String uuid, String major, String minor) {
        this.method = method;
        this.action = action;
        this.info = info;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }
}
