package jp.dormelix.ssbp.lite;

import java.util.List;

import jp.dormelix.ssbp.core.cache.SSBPCache;

final class OfferLogicHandler {
    private OfferLogicHandler() {
    }

    /**
     * Whether the SSID is on the server's SSID white list.
     */
    static boolean isValidSSID(SSBPCache cache, String ssid) {
        List<?> whiteList = (List<?>) cache.get("sys_config:ssids_white_list");
        return ssid != null && whiteList != null && whiteList.contains(ssid);
    }
}
