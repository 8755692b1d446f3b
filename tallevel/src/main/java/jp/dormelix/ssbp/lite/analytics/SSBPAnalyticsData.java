/*
 * Assembles the body of one activity log. The Builder creates a single data object and every
 * setter writes straight into it, so build returns that same object each time and later setter
 * calls still change it. setAppAuthenticate fills the key, t, digest and advertising id together;
 * setDeviceInfo fills the device id and platform.
 */
package jp.dormelix.ssbp.lite.analytics;

import java.util.HashMap;
import java.util.Map;

import jp.dormelix.ssbp.core.SSBPUtility;

/**
 * Body of one app activity log (show, tap, close, swipe of an offer or ad).
 */
public class SSBPAnalyticsData {
    private String appKey;
    private Integer t;
    private String digest;
    private String idfa;
    private String deviceId;
    /**
     * An int, so it is 0 unless setDeviceInfo is called.
     */
    private int platform;
    private String messageId;
    private String type;
    private String action;
    private String receivedAt;
    private String logCpnSendId;
    private String logAreaCpnSendId;
    private Map<String, String> params;

    public static class Builder {
        /**
         * Made once per builder; a builder reused for a second log overwrites the first log's
         * object.
         */
        private final SSBPAnalyticsData data = new SSBPAnalyticsData();

        public Builder setMessageId(String messageId) {
            data.messageId = messageId;
            return this;
        }

        public Builder setType(String type) {
            data.type = type;
            return this;
        }

        public Builder setAction(String action) {
            data.action = action;
            return this;
        }

        public Builder setReceivedAt(String receivedAt) {
            data.receivedAt = receivedAt;
            return this;
        }

        public Builder setLogCpnSendId(String logCpnSendId) {
            data.logCpnSendId = logCpnSendId;
            return this;
        }

        public Builder setLogAreaCpnSendId(String logAreaCpnSendId) {
            data.logAreaCpnSendId = logAreaCpnSendId;
            return this;
        }

        /**
         * Copied into a plain map, so that a caller's HashMap subclass is written out too.
         */
        public Builder setParams(Map<String, String> params) {
            // Null stays null; otherwise the copy means later changes to the caller's map do not
            // reach the log.
            data.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        public Builder setAppAuthenticate(String appKey, String secretKey, String idfa) {
            data.appKey = appKey;
            // t takes the Integer that makeDigest returns for this key pair.
            data.t = SSBPUtility.makeDigest(appKey, secretKey);
            // The digest comes from a separate no-argument call made right after makeDigest; keep
            // the two calls together and in this order.
            data.digest = SSBPUtility.getResult();
            data.idfa = idfa;
            return this;
        }

        public Builder setDeviceInfo(String deviceId, int platform) {
            data.deviceId = deviceId;
            data.platform = platform;
            return this;
        }

        /**
         * Returns the builder's own object, not a copy.
         */
        public SSBPAnalyticsData build() {
            return data;
        }
    }
}
