package jp.dormelix.ssbp.lite.wi2;

import android.content.Context;
import android.text.TextUtils;

import jp.dormelix.ssbp.core.config.SSBPSystemParamValue;
import jp.dormelix.ssbp.core.logger.LogUtil;

/**
 * Adds the EAP-TTLS Wi-Fi network that the server's wi2 parameters describe (SSID, login code and
 * password), when wi2Enable is on: a network suggestion from API 29, a saved network below.
 */
public class EapConfiguration {
    private static final String TAG = EapConfiguration.class.getSimpleName();
    /** The realm of the user names; the EAP server's certificate is checked against it. */
    private static final String REALM = EapConnectUtil.EAP_USERNAME_SUFFIX.substring(1);

    public void addEap(Context context) {
        boolean enable = (Boolean) SSBPSystemParamValue.get(SSBPSystemParamValue.PARAM_WI2_ENABLE).getValue(context);
        String ssid = (String) SSBPSystemParamValue.get(SSBPSystemParamValue.PARAM_WI2_SSID_NAME).getValue(context);
        String loginCode = (String) SSBPSystemParamValue.get(SSBPSystemParamValue.PARAM_WI2_L0_CD).getValue(context);
        String password = (String) SSBPSystemParamValue.get(SSBPSystemParamValue.PARAM_WI2_L0_PASSWORD).getValue(context);
        if (!enable || TextUtils.isEmpty(ssid) || TextUtils.isEmpty(loginCode) || TextUtils.isEmpty(password)) {
            LogUtil.rawI(TAG, "wi2 is off or not configured");
            return;
        }
        EapSetting setting = new EapSetting(ssid, loginCode + EapConnectUtil.EAP_USERNAME_SUFFIX, password,
                "anonymous" + EapConnectUtil.EAP_USERNAME_SUFFIX, REALM, 0);
        boolean added = EapConnectUtil.setEapConnect(context, setting);
        LogUtil.rawI(TAG, "wi2 network " + ssid + " added= " + added);
    }
}
