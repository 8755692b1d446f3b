/*
 * Carries device details (platform, device token, system version, model, locale, app version,
 * package name and idfa) on top of the device id from DeviceRequest. It has plain accessors and
 * builds no request itself.
 */
package jp.dormelix.ssbp.core.request;

/**
 * This class represents Device Information Request.
 */
public class DeviceInfoRequest extends DeviceRequest {
    private static final long serialVersionUID = 2723579425942706144L;

    private Integer platform;

    private String deviceToken;

    private String sysVer;

    private String sysModel;

    private String sysLocale;

    private String appVer;

    /**
     * Filled by setPackageName, so the package name is stored in this field.
     */
    private String bundleId;

    private String idfa;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Substitutes 0 for an unset platform; the field itself stays null.
     */
    public Integer getPlatform() {
        return platform == null ? 0 : platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public String getSysVer() {
        return sysVer;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public String getSysModel() {
        return sysModel;
    }

    public void setSysModel(String sysModel) {
        this.sysModel = sysModel;
    }

    public String getSysLocale() {
        return sysLocale;
    }

    public void setSysLocale(String sysLocale) {
        this.sysLocale = sysLocale;
    }

    public String getPackageName() {
        return bundleId;
    }

    public void setPackageName(String packageName) {
        this.bundleId = packageName;
    }

    public String getAppVersion() {
        return appVer;
    }

    /**
     * Writes appVer, so the accessor names differ from the field they use.
     */
    public void setAppVersion(String appVersion) {
        this.appVer = appVersion;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

}
