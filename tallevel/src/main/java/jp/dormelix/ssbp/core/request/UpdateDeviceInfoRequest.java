/*
 * Reports a device's current details to the server and expects a DeviceInfoResponse back. A nested
 * Builder collects thirteen optional values: identity, push token, platform code, OS version,
 * model, locale, bundle id, idfa, app and SDK versions, battery level, and location and Bluetooth
 * status. The private constructor copies them into fields whose @SerializedName keys set the JSON
 * names. createGsonRequest then stamps the app key and a digest from sKey onto the object and
 * sends it to the update-device-info endpoint. Any value the Builder never received is null in the
 * body.
 */
package jp.dormelix.ssbp.core.request;

import com.google.gson.annotations.SerializedName;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.DeviceInfoResponse;

public class UpdateDeviceInfoRequest extends BaseRequest implements SSBPRequest<DeviceInfoResponse> {

    @SerializedName("deviceId")
    private final String deviceId;
    @SerializedName("deviceToken")
    private final String deviceToken;
    /**
     * Boxed Integer rather than int, so an unset platform stays null instead of defaulting to 0;
     * battery below follows the same rule.
     */
    @SerializedName("platform")
    private final Integer platform;
    @SerializedName("sysVer")
    private final String sysVer;
    @SerializedName("sysModel")
    private final String sysModel;
    @SerializedName("sysLocale")
    private final String sysLocale;
    @SerializedName("bundleId")
    private final String bundleId;
    @SerializedName("idfa")
    private final String idfa;
    @SerializedName("appVer")
    private final String appVer;
    @SerializedName("battery")
    private final Integer battery;
    @SerializedName("sdkVer")
    private final String sdkVer;
    /**
     * Unlike the other fields these two are not final, yet this class offers no setter for them,
     * so the Builder is the only place shown that sets them.
     */
    @SerializedName("locationStatus")
    private String locationStatus;
    @SerializedName("bluetoothStatus")
    private String bluetoothStatus;

    /**
     * Private, so instances come only from Builder.build(). It is a straight field-by-field copy
     * with no validation or defaults.
     */
    private UpdateDeviceInfoRequest(Builder builder) {
        deviceId = builder.deviceId;
        deviceToken = builder.deviceToken;
        platform = builder.platform;
        sysVer = builder.sysVer;
        sysModel = builder.sysModel;
        sysLocale = builder.sysLocale;
        bundleId = builder.bundleId;
        idfa = builder.idfa;
        appVer = builder.appVer;
        battery = builder.battery;
        sdkVer = builder.sdkVer;
        locationStatus = builder.locationStatus;
        bluetoothStatus = builder.bluetoothStatus;
    }

    @Override
    public GsonRequest.Builder<DeviceInfoResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<DeviceInfoResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_UPDATE_DEVICE_INFO)
                .setResponseClazz(DeviceInfoResponse.class)
                .setBody(this);
    }

    /**
     * Setters can be chained and called in any order; repeating a setter keeps only the last
     * value. Each build() snapshots the current values into a new request, so the Builder can be
     * reused.
     */
    public static class Builder {
        private String deviceId;
        private String deviceToken;
        private Integer platform;
        private String sysVer;
        private String sysModel;
        private String sysLocale;
        private String bundleId;
        private String idfa;
        private String appVer;
        private Integer battery;
        private String sdkVer;
        private String locationStatus;
        private String bluetoothStatus;

        public Builder setBluetoothStatus(String bluetoothStatus) {
            this.bluetoothStatus = bluetoothStatus;
            return this;
        }

        /**
         * The name starts with a lowercase "location", unlike its neighbours, and it is the only
         * way to fill locationStatus.
         */
        public Builder setlocationStatus(String locationStatus) {
            this.locationStatus = locationStatus;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public Builder setPlatform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSysVer(String sysVer) {
            this.sysVer = sysVer;
            return this;
        }

        public Builder setSysModel(String sysModel) {
            this.sysModel = sysModel;
            return this;
        }

        public Builder setSysLocale(String sysLocale) {
            this.sysLocale = sysLocale;
            return this;
        }

        public Builder setBundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        public Builder setIdfa(String idfa) {
            this.idfa = idfa;
            return this;
        }

        public Builder setAppVer(String appVer) {
            this.appVer = appVer;
            return this;
        }

        public Builder setBattery(Integer battery) {
            this.battery = battery;
            return this;
        }

        public Builder setSdkVer(String sdkVer) {
            this.sdkVer = sdkVer;
            return this;
        }

        /**
         * Returns a new request on each call; later Builder changes do not alter requests already
         * built.
         */
        public UpdateDeviceInfoRequest build() {
            return new UpdateDeviceInfoRequest(this);
        }
    }

}
