package jp.co.valvilio.pointpartner.fendadex.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** The banner information: a maintenance notice, the banners by name and each partner's banner names. */
public final class BannerResponse {
    @SerializedName("maintenance")
    MaintenanceEntry maintenance;
    @SerializedName("banners")
    Map<String, AdBannerEntry> banners;
    @SerializedName("partners")
    Map<String, List<String>> partners;

    public MaintenanceEntry getMaintenance() {
        return maintenance;
    }

    public Map<String, AdBannerEntry> getBanners() {
        return banners;
    }

    public Map<String, List<String>> getPartners() {
        return partners;
    }
}
