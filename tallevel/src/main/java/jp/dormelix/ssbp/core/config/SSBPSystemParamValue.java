/*
 * Maps parameter names to small handler objects that parse a raw string, store it in SSBPCache and
 * read it back with a fixed default. get(key) turns an incoming parameter name into a new handler.
 * The caller then calls apply(context, value) to convert and store the string, and later calls
 * getValue(context) to read the stored value or the handler's default. The handlers have no
 * fields, so all shared state lives in the SSBPCache for the Context, under a "sys_config:" key
 * that differs from the lookup name. Depending on the handler, the raw string is read as an int,
 * as a boolean from an integer string, as an enum ordinal or as plain text; an unknown name gets a
 * handler that stores nothing and returns null.
 */
package jp.dormelix.ssbp.core.config;

import android.content.Context;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.logger.LogUtil;

/**
 * Holds only static members and nested types and is never instantiated here; it serves as a
 * namespace for the parameter names, the get() factory and the handler classes.
 */
public abstract class SSBPSystemParamValue {

    /**
     * Contract for one parameter: apply turns the raw string into the typed value and writes it to
     * the cache under getKey(), and getValue reads it back with getDefaultValue() as the fallback,
     * so a read before any apply returns the default.
     */
    public interface SystemParam<T> {
        void apply(Context context, String value);
        T getDefaultValue();
        String getKey();
        T getValue(Context context);
    }

    /**
     * Constants from here on are the names that get() switches on; they are matched exactly and
     * are separate from the cache keys each handler returns from getKey().
     */
    public static final String PARAM_SDK_RUN_CONTROL = "SdkRunControl";
    public static final String PARAM_BEACON_LOG_INTERVAL = "BeaconLogSendIntervalSec";
    /**
     * The value is read through SSBPBeaconLogPayloadSize, which is an int with default 10.
     */
    public static final String PARAM_BEACON_LOG_PAYLOAD_SIZE = "BeaconLogSendIntervalCount";
    /**
     * Plain names like this one and colon-prefixed names like PARAM_OFFER_PATH are dispatched the
     * same way; the prefix has no meaning inside this class.
     */
    public static final String PARAM_BEACON_OFFER_REQUEST_INTERVAL = "OfferRequestInterval";
    public static final String PARAM_BEACON_OFFER_HANDLING_INTERVAL = "OfferHandlingInterval";
    public static final String PARAM_BEACON_OFFER_REQUEST_GLOBAL_INTERVAL = "OfferRequestGlobalInterval";
    public static final String PARAM_BEACON_OFFER_HANDLING_GLOBAL_INTERVAL = "OfferHandlingGlobalInterval";
    public static final String PARAM_SSID_SEND_LOG_INTERVAL = "SsidLogSendIntervalMin";
    public static final String PARAM_GPS_SEND_LOG_INTERVAL = "GpsLogSendIntervalMin";
    public static final String PARAM_SSID_INTERVAL = "GetSsidInterval";
    /**
     * Boolean parameters do not all parse the same way: this one counts any non-zero integer as
     * true, while PARAM_GPS_CONTROL and PARAM_BATTERY_CONTROL count only "1" as true.
     */
    public static final String PARAM_SSID_CONTROL = "GetSsidEnable";
    public static final String PARAM_SSID_GET_LOG_COUNT = "SsidLogSendIntervalCount";
    public static final String PARAM_GPS_INTERVAL = "GetGpsInterval";
    public static final String PARAM_GPS_CONTROL = "GetGpsEnable";
    public static final String PARAM_GPS_GET_LOG_COUNT = "GpsLogSendIntervalCount";
    /**
     * Both this and PARAM_ENABLE_SEND_BEACON_DEBUG_LOG default to true, so a blank value switches
     * them on rather than off.
     */
    public static final String PARAM_ENABLE_DEBUG_LOG = "EnableDebugLog";
    public static final String PARAM_BATTERY_CONTROL = "GetBatteryEnable";

    // オファーに関するパラメータ
    public static final String PARAM_OFFER_PATH = ":offer_path";
    /**
     * Backed by SSBPOfferDelegateWaitTime, an int whose default is 60 when no value is given.
     */
    public static final String PARAM_OFFER_DELEGATE_WAIT_TIME = ":offer_wait_time";

    // マップに関するパラメータ
    public static final String PARAM_MAP_PATH = ":map_path";

    // ビーコンキュー記憶に関するパラメータ
    public static final String PARAM_LIMIT_HISTORY_BEACON_QUEUE_SIZE = ":limit_history_wait_time";

    // ビーコンバージョン
    public static final String PARAM_BEACON_VER = ":beacon_version";

    // SSID
    public static final String PARAM_SSID_OFFER_REQUEST_INTERVAL = "SsidOfferRequestInterval";
    /**
     * The SSID request and handling intervals default to 1, while their global variants default to
     * 0.
     */
    public static final String PARAM_SSID_OFFER_HANDLING_INTERVAL = "SsidOfferHandlingInterval";

    public static final String PARAM_SSID_OFFER_REQUEST_GLOBAL_INTERVAL = "SsidOfferRequestGlobalInterval";
    public static final String PARAM_SSID_OFFER_HANDLING_GLOBAL_INTERVAL = "SsidOfferHandlingGlobalInterval";

    // GPS
    public static final String PARAM_GPS_OFFER_REQUEST_INTERVAL = "GpsOfferRequestInterval";
    /**
     * The GPS intervals follow the same defaults as the SSID ones: 1 for the non-global names and
     * 0 for the global ones.
     */
    public static final String PARAM_GPS_OFFER_HANDLING_INTERVAL = "GpsOfferHandlingInterval";

    public static final String PARAM_GPS_OFFER_REQUEST_GLOBAL_INTERVAL = "GpsOfferRequestGlobalInterval";
    public static final String PARAM_GPS_OFFER_HANDLING_GLOBAL_INTERVAL = "GpsOfferHandlingGlobalInterval";

    // クーポンポケット
    public static final String PARAM_COUPON_POCKET_INTERVAL = "CouponRequestInterval";
    /**
     * Stored as an int rather than a boolean, so callers receive whatever integer was sent, for
     * example 2 stays 2.
     */
    public static final String PARAM_COUPON_POCKET_ENABLE = "CouponPocketEnable";

    // Enable send debug log
    public static final String PARAM_ENABLE_SEND_BEACON_DEBUG_LOG = "SendBeaconDebugLog";

    // Wi-Fi
    public static final String PARAM_WI2_ENABLE = "wi2Enable";
    /**
     * The Wi-Fi names are lowercase with underscores, and String switch matching is
     * case-sensitive, so "Wi2_lo_cd" would fall through to the default branch.
     */
    public static final String PARAM_WI2_L0_CD = "wi2_lo_cd";
    public static final String PARAM_WI2_L0_PASSWORD = "wi2_lo_password";
    public static final String PARAM_WI2_SSID_NAME = "wi2_ssid_name";

    // エリアキャンペーン
    public static final String PARAM_AREA_DISPLAY_AFTER = "area_offer_display_after";
    /**
     * Parsed with == 1, so "2" turns the area campaign off.
     */
    public static final String PARAM_AREA_CAMP_ENABLE = "enableGetAreaCpn";

    /**
     * Creates a new handler on every call; handlers are stateless, so two instances for the same
     * name read and write the same cache entry.
     */
    public static SystemParam<?> get(String key) {
        // A switch on a String uses equals(), so a null key throws NullPointerException before any
        // case is tested.
        switch (key) {
            case PARAM_SDK_RUN_CONTROL:
                return new SSBPSdkControlConfig();
            case PARAM_BEACON_LOG_INTERVAL:
                return new SSBPBeaconLogInterval();
            case PARAM_BEACON_LOG_PAYLOAD_SIZE:
                return new SSBPBeaconLogPayloadSize();
            case PARAM_BEACON_OFFER_REQUEST_INTERVAL:
                return new SSBPBeaconOfferHandlingInterval();
            case PARAM_BEACON_OFFER_HANDLING_INTERVAL:
                return new SSBPOfferHandlingInterval();
            case PARAM_BEACON_OFFER_REQUEST_GLOBAL_INTERVAL:
                return new SSBPGlobalOfferRequestInterval();
            case PARAM_BEACON_OFFER_HANDLING_GLOBAL_INTERVAL:
                return new SSBPGlobalOfferHandlingInterval();
            case PARAM_SSID_SEND_LOG_INTERVAL:
                return new SSBPSSIDSendLogInterval();
            case PARAM_GPS_SEND_LOG_INTERVAL:
                return new SSBPGPSSendLogInterval();
            case PARAM_SSID_INTERVAL:
                return new SSBPGetSSidInterval();
            case PARAM_SSID_CONTROL:
                return new SSBPGGetSSIDEnable();
            case PARAM_SSID_GET_LOG_COUNT:
                return new SSBPGetSSidCount();
            case PARAM_GPS_INTERVAL:
                return new SSBPGPSInterval();
            case PARAM_GPS_CONTROL:
                return new SSBPGPSControl();
            case PARAM_GPS_GET_LOG_COUNT:
                return new SSBPGetGpsLogCount();
            case PARAM_ENABLE_DEBUG_LOG:
                return new SSBPEnableDebugLog();
            case PARAM_OFFER_PATH:
                return new SSBPOfferPath();
            case PARAM_OFFER_DELEGATE_WAIT_TIME:
                return new SSBPOfferDelegateWaitTime();
            case PARAM_MAP_PATH:
                return new SSBPMapPath();
            case PARAM_BEACON_VER:
                return new SSBPBeaconVersion();
            case PARAM_LIMIT_HISTORY_BEACON_QUEUE_SIZE:
                return new SSBPLimitHistoryBeaconQueueSize();
            case PARAM_SSID_OFFER_REQUEST_INTERVAL:
                return new SSBPSSIDOfferRequestInterval();
            case PARAM_SSID_OFFER_HANDLING_INTERVAL:
                return new SSBPSSIDOfferHandlingInterval();
            case PARAM_SSID_OFFER_REQUEST_GLOBAL_INTERVAL:
                return new SSBPSSIDOfferRequestGlobalInterval();
            case PARAM_SSID_OFFER_HANDLING_GLOBAL_INTERVAL:
                return new SSBPSSIDOfferHandlingGlobalInterval();
            case PARAM_GPS_OFFER_REQUEST_INTERVAL:
                return new SSBPGPSOfferRequestInterval();
            case PARAM_GPS_OFFER_HANDLING_INTERVAL:
                return new SSBPGPSOfferHandlingInterval();
            case PARAM_GPS_OFFER_REQUEST_GLOBAL_INTERVAL:
                return new SSBPGPSOfferRequestGlobalInterval();
            case PARAM_GPS_OFFER_HANDLING_GLOBAL_INTERVAL:
                return new SSBPGPSOfferHandlingGlobalInterval();
            case PARAM_COUPON_POCKET_ENABLE:
                return new SSBPCouponPocketEnable();
            case PARAM_COUPON_POCKET_INTERVAL:
                return new SSBPCouponPocketInterval();
            case PARAM_ENABLE_SEND_BEACON_DEBUG_LOG:
                return new SSBPEnableSendBeaconDebugLog();
            case PARAM_BATTERY_CONTROL:
                return new SSBPBatteryControl();
            case PARAM_AREA_DISPLAY_AFTER:
                return new SSBPAreaDisplayAfter();
            case PARAM_AREA_CAMP_ENABLE:
                return new SSBPAreaCampaignEnable();
            case PARAM_WI2_L0_CD:
                return new SSBPWi2L0Cd();
            case PARAM_WI2_SSID_NAME:
                return new SSBPWi2SsidName();
            case PARAM_WI2_L0_PASSWORD:
                return new SSBPWi2L0Password();
            case PARAM_WI2_ENABLE:
                return new SSBPWi2Enable();
            // An unrecognised name is logged as a warning but still returns a handler, so callers
            // need not null-check the result; getValue on it returns null, though, and unboxing
            // that to int or boolean throws NullPointerException.
            default:
                LogUtil.w("SystemParams with [" + key + "] is not defined");
                return new SSBPSystemDefault();
        }
    }

    // default

    public static class SSBPSystemDefault implements SystemParam<Integer> {

        /**
         * Each handler constructor is private, so only code inside the enclosing class, in
         * practice get(), can create handlers.
         */
        private SSBPSystemDefault() {
        }

        /**
         * Ignores the value entirely, so applying an unknown parameter writes nothing to the
         * cache.
         */
        @Override
        public void apply(Context context, String value) {
        }

        @Override
        public Integer getDefaultValue() {
            return null;
        }

        @Override
        public String getKey() {
            return null;
        }

        @Override
        public Integer getValue(Context context) {
            return null;
        }
    }

    /**
     * Stores the run-control setting as a plain int in the cache and turns it back into a
     * SdkRunControl constant when read.
     */
    public static class SSBPSdkControlConfig implements SystemParam<SdkRunControl> {

        private SSBPSdkControlConfig() {
        }

        @Override
        public void apply(Context context, String value) {

            // Null or empty input stores DEFAULT's ordinal, so the entry is always an int; a
            // non-numeric string makes parseInt throw NumberFormatException before anything is
            // stored.
            int val = getDefaultValue().ordinal();

            if (value != null && !value.isEmpty()) {
                // No range check happens on write: "7" is stored as 7 and only narrowed in
                // getValue.
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public SdkRunControl getDefaultValue() {
            return SdkRunControl.DEFAULT;
        }

        @Override
        public SdkRunControl getValue(Context context) {

            int val = SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue().ordinal());

            // Only 1 and 2 are converted by index; any other stored number, such as 7 or -1,
            // yields DEFAULT, which keeps the array access below in bounds.
            if (val != 1 && val != 2) {
                return SdkRunControl.DEFAULT;
            }

            // A stored 2, for example, returns values()[2], the constant at that position in
            // declaration order.
            return SdkRunControl.values()[val];
        }

        @Override
        public String getKey() {
            return "sys_config:sdk_control";
        }
    }

    /**
     * Int parameter with default 5: a blank value stores 5, "12" stores 12, and getValue returns 5
     * until apply has stored something.
     */
    public static class SSBPSSIDSendLogInterval implements SystemParam<Integer> {

        private SSBPSSIDSendLogInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            // Null or empty input stores the default rather than leaving the previous entry, so
            // sending "" resets a stored 12 back to 5.
            int val = getDefaultValue();

            // Strings such as "abc" or "1.5" make parseInt throw NumberFormatException, which
            // escapes apply with the previous cache entry unchanged.
            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 5;
        }

        @Override
        public String getKey() {
            return "sys_config:ssid_send_interval";
        }
    }

    /**
     * Per-source SSID request interval; a blank value or an unset entry reads as 1.
     */
    public static class SSBPSSIDOfferRequestInterval implements SystemParam<Integer> {

        private SSBPSSIDOfferRequestInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public String getKey() {
            return "sys_config:ssid_offer_request_interval";
        }
    }

    /**
     * Global counterpart of the SSID request interval; unlike the per-source value it falls back
     * to 0.
     */
    public static class SSBPSSIDOfferRequestGlobalInterval implements SystemParam<Integer> {

        private SSBPSSIDOfferRequestGlobalInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            // Stores the parsed int even when it is negative; "-3" becomes -3, because nothing
            // here clamps the value.
            SSBPCache.getInstance(context).store(this.getKey(), val);

        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 0;
        }

        @Override
        public String getKey() {
            return "sys_config:ssid_offer_request_global_interval";
        }
    }

    /**
     * SSID handling interval; parsing and defaults mirror the request interval, with 1 as the
     * fallback.
     */
    public static class SSBPSSIDOfferHandlingInterval implements SystemParam<Integer> {

        private SSBPSSIDOfferHandlingInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public String getKey() {
            return "sys_config:ssid_offer_handling_interval";
        }
    }

    /**
     * Global SSID handling interval, with 0 as both the blank-input value and the read fallback.
     */
    public static class SSBPSSIDOfferHandlingGlobalInterval implements SystemParam<Integer> {

        private SSBPSSIDOfferHandlingGlobalInterval() {
        }

        @Override
        public void apply(Context context, String value) {
            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 0;
        }

        @Override
        public String getKey() {
            return "sys_config:ssid_offer_handling_global_interval";
        }
    }

    /**
     * String parameter with an empty-string default and no parsing step.
     */
    public static class SSBPOfferPath implements SystemParam<String> {

        private SSBPOfferPath() {
        }

        @Override
        public void apply(Context context, String value) {
            // Passes the value through unchanged, including null or empty, with no default
            // substitution; a blank value therefore overwrites a stored path instead of resetting
            // it to "".
            SSBPCache.getInstance(context).store(this.getKey(), value);
        }

        @Override
        public String getValue(Context context) {
            // Returns "" when the cache falls back to the default, so callers test for emptiness
            // rather than null to detect an unset path.
            return SSBPCache.getInstance(context).getString(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getDefaultValue() {
            return "";
        }

        @Override
        public String getKey() {
            return "sys_config:offer_path";
        }
    }

    /**
     * Int parameter behind the OfferHandlingInterval name; blank input and unset entries both give
     * 1.
     */
    public static class SSBPOfferHandlingInterval implements SystemParam<Integer> {

        private SSBPOfferHandlingInterval() {
        }

        @Override
        public void apply(Context context, String value) {
            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:offer_handling_interval";
        }
    }

    /**
     * Int parameter with default 60; "30" stores 30, and "" stores 60 again.
     */
    public static class SSBPOfferDelegateWaitTime implements SystemParam<Integer> {

        private SSBPOfferDelegateWaitTime() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 60;
        }

        @Override
        public String getKey() {
            return "sys_config:offer_delegate_wait_time";
        }
    }

    /**
     * Same behaviour as SSBPOfferPath under its own cache key: the raw string is stored as given
     * and "" is the read fallback.
     */
    public static class SSBPMapPath implements SystemParam<String> {

        private SSBPMapPath() {
        }

        @Override
        public void apply(Context context, String value) {
            SSBPCache.getInstance(context).store(this.getKey(), value);
        }

        @Override
        public String getValue(Context context) {
            return SSBPCache.getInstance(context).getString(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getDefaultValue() {
            return "";
        }

        @Override
        public String getKey() {
            return "sys_config:map_path";
        }
    }

    /**
     * Int parameter whose default is 0, so an unset or blank value reads as 0.
     */
    public static class SSBPLimitHistoryBeaconQueueSize implements SystemParam<Integer> {

        private SSBPLimitHistoryBeaconQueueSize() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 0;
        }

        @Override
        public String getKey() {
            return "sys_config:limit_history_queue_size";
        }
    }

    /**
     * Global offer request interval; unlike the SSID and GPS global intervals, its default is 1,
     * not 0.
     */
    public static class SSBPGlobalOfferRequestInterval implements SystemParam<Integer> {

        private SSBPGlobalOfferRequestInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:offer_request_global_interval";
        }
    }

    /**
     * Global offer handling interval with default 0; "15" is stored as 15 and read back as 15.
     */
    public static class SSBPGlobalOfferHandlingInterval implements SystemParam<Integer> {

        private SSBPGlobalOfferHandlingInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getDefaultValue() {
            return 0;
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:offer_handling_global_interval";
        }
    }

    /**
     * Int parameter with default 15, the largest int default among the SSID settings here.
     */
    public static class SSBPGetSSidInterval implements SystemParam<Integer> {

        private SSBPGetSSidInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 15;
        }

        @Override
        public String getKey() {
            return "sys_config:get_ssid_interval";
        }
    }

    /**
     * Int count parameter with default 10, stored under its own "get_ssid_count" cache key.
     */
    public static class SSBPGetSSidCount implements SystemParam<Integer> {

        private SSBPGetSSidCount() {
        }

        @Override
        public void apply(Context context, String value) {

            // A blank value stores 10 again, while "0" stores 0, so only null or empty input
            // restores the default.
            int val = getDefaultValue();
            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 10;
        }

        @Override
        public String getKey() {
            return "sys_config:get_ssid_count";
        }
    }

    /**
     * GPS counterpart of SSBPGetSSidCount, with the same default of 10 and a separate cache key.
     */
    public static class SSBPGetGpsLogCount implements SystemParam<Integer> {

        private SSBPGetGpsLogCount() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 10;
        }

        @Override
        public String getKey() {
            return "sys_config:get_gps_count";
        }
    }

    /**
     * Int parameter with default 5, matching the SSID send-log interval but kept in a separate
     * cache entry.
     */
    public static class SSBPGPSSendLogInterval implements SystemParam<Integer> {

        private SSBPGPSSendLogInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 5;
        }

        @Override
        public String getKey() {
            return "sys_config:gps_send_interval";
        }
    }

    /**
     * Per-source GPS request interval; blank input or an unset entry reads as 1.
     */
    public static class SSBPGPSOfferRequestInterval implements SystemParam<Integer> {

        private SSBPGPSOfferRequestInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public String getKey() {
            return "sys_config:gps_offer_request_interval";
        }
    }

    /**
     * Global GPS request interval with default 0.
     */
    public static class SSBPGPSOfferRequestGlobalInterval implements SystemParam<Integer> {

        private SSBPGPSOfferRequestGlobalInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 0;
        }

        @Override
        public String getKey() {
            return "sys_config:gps_offer_request_global_interval";
        }
    }

    /**
     * Per-source GPS handling interval with default 1.
     */
    public static class SSBPGPSOfferHandlingInterval implements SystemParam<Integer> {

        private SSBPGPSOfferHandlingInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public String getKey() {
            return "sys_config:gps_offer_handling_interval";
        }
    }

    /**
     * Global GPS handling interval with default 0; apply and getValue use the same cache key, so a
     * value stored here is what getValue returns.
     */
    public static class SSBPGPSOfferHandlingGlobalInterval implements SystemParam<Integer> {

        private SSBPGPSOfferHandlingGlobalInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);

        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 0;
        }

        @Override
        public String getKey() {
            return "sys_config:gps_offer_handling_global_interval";
        }
    }

    /**
     * Int parameter with default 1, stored under "sys_config:gps_interval".
     */
    public static class SSBPGPSInterval implements SystemParam<Integer> {

        private SSBPGPSInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public String getKey() {
            return "sys_config:gps_interval";
        }
    }

    /**
     * Boolean parameter parsed from an integer string; only the exact value 1 counts as enabled.
     */
    public static class SSBPGPSControl implements SystemParam<Boolean> {

        private SSBPGPSControl() {
        }

        @Override
        public void apply(Context context, String value) {
            boolean val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                // Traced: "1" gives true, while "0", "2" and "-1" give false; a non-numeric string
                // throws NumberFormatException and nothing is stored.
                val = Integer.parseInt(value) == 1;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Boolean getDefaultValue() {
            return false;
        }

        @Override
        public Boolean getValue(Context context) {
            return SSBPCache.getInstance(context).getBoolean(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:gps_control";
        }
    }

    /**
     * Boolean parameter that treats any non-zero integer as enabled, which differs from
     * SSBPGPSControl.
     */
    public static class SSBPGGetSSIDEnable implements SystemParam<Boolean> {

        private SSBPGGetSSIDEnable() {
        }

        @Override
        public void apply(Context context, String value) {

            boolean val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                // Traced: "1", "2" and "-1" give true, and only "0" gives false; blank input
                // stores the default false.
                val = Integer.parseInt(value) != 0;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Boolean getValue(Context context) {
            return SSBPCache.getInstance(context).getBoolean(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Boolean getDefaultValue() {
            return false;
        }

        @Override
        public String getKey() {
            return "sys_config:get_ssid_enable";
        }
    }

    /**
     * Boolean parameter with default true, parsed with the non-zero rule, so only "0" turns it
     * off.
     */
    public static class SSBPEnableSendBeaconDebugLog implements SystemParam<Boolean> {

        private SSBPEnableSendBeaconDebugLog() {
        }

        @Override
        public void apply(Context context, String value) {

            // Because the default is true, sending an empty value enables the setting even if "0"
            // was stored before.
            boolean val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value) != 0;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Boolean getValue(Context context) {
            return SSBPCache.getInstance(context).getBoolean(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Boolean getDefaultValue() {
            return true;
        }

        @Override
        public String getKey() {
            return "sys_config:enable_send_beacon_debug_log";
        }
    }

    /**
     * Same parsing and default as SSBPEnableSendBeaconDebugLog, but stored under a different cache
     * key, so the two settings change independently.
     */
    public static class SSBPEnableDebugLog implements SystemParam<Boolean> {

        private SSBPEnableDebugLog() {
        }

        @Override
        public void apply(Context context, String value) {

            boolean val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value) != 0;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Boolean getValue(Context context) {
            return SSBPCache.getInstance(context).getBoolean(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Boolean getDefaultValue() {
            return true;
        }

        @Override
        public String getKey() {
            return "sys_config:enable_debug_log";
        }
    }

    /**
     * Int parameter with default 1 that controls the coupon pocket interval.
     */
    public static class SSBPCouponPocketInterval implements SystemParam<Integer> {

        private SSBPCouponPocketInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public String getKey() {
            return "sys_config:get_coupon_pocket_interval";
        }
    }

    /**
     * Kept as an int with default 0 instead of a boolean, so the raw number is stored; "1" stores
     * 1 and "5" stores 5.
     */
    public static class SSBPCouponPocketEnable implements SystemParam<Integer> {

        private SSBPCouponPocketEnable() {
        }

        @Override
        public void apply(Context context, String value) {
            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Integer getDefaultValue() {
            return 0;
        }

        @Override
        public String getKey() {
            return "sys_config:get_coupon_pocket_enable";
        }
    }

    /**
     * Raw-string parameter like SSBPOfferPath; a blank value is stored as it comes rather than
     * replaced by the "" default.
     */
    public static class SSBPBeaconVersion implements SystemParam<String> {

        private SSBPBeaconVersion() {
        }

        @Override
        public void apply(Context context, String value) {
            SSBPCache.getInstance(context).store(this.getKey(), value);
        }

        @Override
        public String getValue(Context context) {
            return SSBPCache.getInstance(context).getString(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getDefaultValue() {
            return "";
        }

        @Override
        public String getKey() {
            return "sys_config:beacon_version";
        }
    }

    /**
     * Int parameter with default 1; its cache key is distinct from
     * "sys_config:offer_handling_interval" used by SSBPOfferHandlingInterval.
     */
    public static class SSBPBeaconOfferHandlingInterval implements SystemParam<Integer> {

        private SSBPBeaconOfferHandlingInterval() {
        }

        @Override
        public void apply(Context context, String value) {
            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getDefaultValue() {
            return 1;
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:offer_beacon_handling_interval";
        }
    }

    /**
     * Int parameter with default 10, stored under the "beacon_log_send_payload_size" cache key.
     */
    public static class SSBPBeaconLogPayloadSize implements SystemParam<Integer> {

        private SSBPBeaconLogPayloadSize() {

        }

        @Override
        public void apply(Context context, String value) {
            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getDefaultValue() {
            return 10;
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:beacon_log_send_payload_size";
        }
    }

    /**
     * Int parameter with default 60; "" stores 60 and "120" stores 120.
     */
    public static class SSBPBeaconLogInterval implements SystemParam<Integer> {

        private SSBPBeaconLogInterval() {
        }

        @Override
        public void apply(Context context, String value) {

            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getDefaultValue() {
            return 60;
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:beacon_log_send_interval";
        }
    }

    /**
     * Boolean parameter with the strict == 1 rule and default false, so "2" disables it.
     */
    public static class SSBPBatteryControl implements SystemParam<Boolean> {

        private SSBPBatteryControl() {
        }

        @Override
        public void apply(Context context, String value) {

            boolean val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value) == 1;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Boolean getDefaultValue() {
            return false;
        }

        @Override
        public Boolean getValue(Context context) {
            return SSBPCache.getInstance(context).getBoolean(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:battery_control";
        }
    }

    /**
     * Int parameter with default 0, stored without any range check, so negative input is kept as
     * given.
     */
    public static class SSBPAreaDisplayAfter implements SystemParam<Integer> {
        private SSBPAreaDisplayAfter() {
        }

        @Override
        public void apply(Context context, String value) {
            int val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value);
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Integer getDefaultValue() {
            return 0;
        }

        @Override
        public Integer getValue(Context context) {
            return SSBPCache.getInstance(context).getInt(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getKey() {
            return "sys_config:area_display_after";
        }
    }

    /**
     * Boolean parameter with default false; "1" is the only value that enables it.
     */
    public static class SSBPAreaCampaignEnable implements SystemParam<Boolean> {
        private SSBPAreaCampaignEnable() {
        }

        @Override
        public void apply(Context context, String value) {
            boolean val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value) == 1;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Boolean getValue(Context context) {
            return SSBPCache.getInstance(context).getBoolean(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Boolean getDefaultValue() {
            return false;
        }

        @Override
        public String getKey() {
            return "sys_config:area_campaign_enable";
        }
    }

    /**
     * String parameter that, unlike SSBPOfferPath, replaces null or empty input with the ""
     * default before storing.
     */
    public static class SSBPWi2L0Cd implements SystemParam<String> {
        private SSBPWi2L0Cd() {
        }

        @Override
        public void apply(Context context, String value) {
            String val = getDefaultValue();

            // Any non-empty string, including whitespace such as " ", is stored as given; only
            // null or zero-length input falls back to "".
            if (value != null && !value.isEmpty() && value != "") {
                val = value;
            }
            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public String getValue(Context context) {
            return SSBPCache.getInstance(context).getString(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getDefaultValue() {
            return "";
        }

        @Override
        public String getKey() {
            return "sys_config:wi2_lo_cd";
        }
    }

    /**
     * Boolean parameter with default false using the == 1 rule; "0", "2" and blank input all store
     * false.
     */
    public static class SSBPWi2Enable implements SystemParam<Boolean> {
        private SSBPWi2Enable() {
        }

        @Override
        public void apply(Context context, String value) {
            boolean val = getDefaultValue();

            if (value != null && !value.isEmpty()) {
                val = Integer.parseInt(value) == 1;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public Boolean getValue(Context context) {
            return SSBPCache.getInstance(context).getBoolean(this.getKey(), this.getDefaultValue());
        }

        @Override
        public Boolean getDefaultValue() {
            return false;
        }

        @Override
        public String getKey() {
            return "sys_config:wi2Enable";
        }
    }

    /**
     * String parameter with the same null-or-empty fallback to "" as SSBPWi2L0Cd, under its own
     * cache key.
     */
    public static class SSBPWi2SsidName implements SystemParam<String> {
        private SSBPWi2SsidName() {
        }

        @Override
        public void apply(Context context, String value) {
            String val = getDefaultValue();

            if (value != null && !value.isEmpty() && value != "") {
                val = value;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public String getValue(Context context) {
            return SSBPCache.getInstance(context).getString(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getDefaultValue() {
            return "";
        }

        @Override
        public String getKey() {
            return "sys_config:wi2_ssid_name";
        }
    }

    /**
     * String parameter handled like the other two Wi-Fi string settings: blank input stores "",
     * and other input is stored unchanged.
     */
    public static class SSBPWi2L0Password implements SystemParam<String> {
        private SSBPWi2L0Password() {
        }

        @Override
        public void apply(Context context, String value) {
            String val = getDefaultValue();

            if (value != null && !value.isEmpty() && value != "") {
                val = value;
            }

            SSBPCache.getInstance(context).store(this.getKey(), val);
        }

        @Override
        public String getValue(Context context) {
            // Returns "" when the cache falls back to the default, so an unset value and a blank
            // one read the same.
            return SSBPCache.getInstance(context).getString(this.getKey(), this.getDefaultValue());
        }

        @Override
        public String getDefaultValue() {
            return "";
        }

        @Override
        public String getKey() {
            return "sys_config:wi2_lo_password";
        }
    }
}
