/*
 * Gathers the SSBP endpoint paths as public static strings and pairs some of them with static
 * factories that return request objects. Factories for simple calls pass their arguments straight
 * to a request constructor. Those for richer calls take a prepared builder and return its build()
 * result. The class holds no instance state; the only shared state is the path strings, which any
 * code can reassign.
 */
package jp.dormelix.ssbp.core.network;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPBeaconDebugLog;
import jp.dormelix.ssbp.core.model.SSBPBeaconLog;
import jp.dormelix.ssbp.core.request.AddBeaconDebugLogsRequest;
import jp.dormelix.ssbp.core.request.AddBeaconLogsRequest;
import jp.dormelix.ssbp.core.request.AddCouponLogRequest;
import jp.dormelix.ssbp.core.request.AreaCampaignsRequest;
import jp.dormelix.ssbp.core.request.BeaconCouponRequest;
import jp.dormelix.ssbp.core.request.BeaconOfferRequest;
import jp.dormelix.ssbp.core.request.CouponFRequest;
import jp.dormelix.ssbp.core.request.CouponRequest;
import jp.dormelix.ssbp.core.request.GetDeviceRequest;
import jp.dormelix.ssbp.core.request.GetLocalesRequest;
import jp.dormelix.ssbp.core.request.SystemParamRequest;
import jp.dormelix.ssbp.core.request.UpdateDeviceInfoRequest;
import jp.dormelix.ssbp.core.request.UuIdRequest;

/**
 * Static factories for the SSBP API requests; each call returns a new request object.
 */
public class SSBPApiService {
  /**
   * Paths are appended to the configured host with no separator, so each starts with "/". The
   * fields are not final, so reassigning one changes the path for every request that reads it
   * afterwards.
   */
  public static String ENDPOINT_DEVICE_INFO = "/v1/ssbp/getDeviceInfo";
  public static String ENDPOINT_UPDATE_DEVICE_INFO = "/v1/ssbp/updateDeviceInfo";
  public static String ENDPOINT_UUID = "/v1/ssbp/getUuids";
	public static String ENDPOINT_BEACON_LOGS = "/v1/ssbp/addBeaconLogs";
  public static String ENDPOINT_ADD_BEACON_DEBUG_LOG = "/v1/ssbp/addBeaconDebugLogs";
  public static String ENDPOINT_AREA_CAMPAIGNS = "/v1/ssbp/getAreaCampaigns";
  public static String ENDPOINT_BEACON_OFFERS = "/v1/ssbp/getBeaconOffers";
  public static String ENDPOINT_LOCALES = "/v1/ssbp/getLocales";
  public static String ENDPOINT_ADVERTISEMENT = "/v1/ssbp/getAdvertisement";
  public static String ENDPOINT_ADS_LOG = "/v1/ssbp/addAdTapLogs";
  public static String ENDPOINT_OFFER_LOGS = "/v1/ssbp/addOfferLogs";
  public static String ENDPOINT_APP_ACTIVITY_LOGS = "/v1/ssbp/addAppActivityLogs";
  public static String ENDPOINT_LAUNCH_LOG = "/v1/ssbp/addAppLaunchLogs";
  public static String ENDPOINT_GPS_OFFERS = "/v1/ssbp/getGpsOffers";
  public static String ENDPOINT_PUSH_CAMPAIGN = "/v1/ssbp/getPushCampaign";
  public static String ENDPOINT_PUSH_ADS = "/v1/ssbp/getPushAd";
  public static String ENDPOINT_ADD_WIFI_LOGS = "/v1/ssbp/addWifiLogs";
  public static String ENDPOINT_GPS_LOG = "/v1/ssbp/addGpsLogs";
  public static String ENDPOINT_SET_CUSTOMER_ID = "/v1/ssbp/addDeviceExternalId";
  public static String ENDPOINT_GET_COUPON_F = "/v1/ssbp/getCouponConf";
  public static String ENDPOINT_GET_ALL_COUPON = "/v1/ssbp/getAllCoupon";
  public static String ENDPOINT_GET_SSIDs = "/v1/ssbp/getSsids";
  public static String ENDPOINT_SSID_OFFERS = "/v1/ssbp/getSsidOffers";
    
  /**
   * This path sits apart from the others but follows the same rule: a leading "/" and no trailing
   * one.
   */
  public static String ENDPOINT_SYSTEM_PARAMS = "/v1/ssbp/getSysParams";

    /**
     * Only this path is under /v2; the rest use /v1.
     */
    public static String ENDPOINT_GET_BEACON_COUPON = "/v2/ssbp/getBeaconCouponIds";

    public static String ENDPOINT_ADD_COUPON_LOG = "/v1/ssbp/addCouponLogs";

    /**
     * This factory takes no arguments, so each call gives a new request that carries nothing from
     * the caller; GET_LOCALES and GET_UUIDS work the same way.
     */
    public static SystemParamRequest SYSTEM_PARAMS(){return new SystemParamRequest();}

	public static GetLocalesRequest GET_LOCALES() {
		return new GetLocalesRequest();
	}

  /**
   * cpUuId goes to the constructor unchanged; this method checks neither null nor empty, so any
   * such check is up to the request class.
   */
  public static GetDeviceRequest GET_DEVICE_INFO(String cpUuId) {
    return new GetDeviceRequest(cpUuId);
  }

  public static UuIdRequest GET_UUIDS() {
    return new UuIdRequest();
  }


  /**
   * The log list and cpUuId pass through as given, with no null or empty check here; the debug-log
   * factory below does the same with its own list type.
   */
  public static AddBeaconLogsRequest ADD_BEACON_LOGS(List<SSBPBeaconLog> logs, String cpUuId) {
    return new AddBeaconLogsRequest(logs, cpUuId);
  }

  public static AddBeaconDebugLogsRequest ADD_BEACON_DEBUG_LOGS(List<SSBPBeaconDebugLog> logs, String cpUuId) {
    return new AddBeaconDebugLogsRequest(logs, cpUuId);
  }

  /**
   * These builder-based factories only call build(), so all checks belong to each builder.
   */
  public static UpdateDeviceInfoRequest UPDATE_DEVICE_INFO(UpdateDeviceInfoRequest.Builder builder) {
    // The builder must already hold every field the request needs, because nothing is added
    // between this call and build().
    return builder.build();
  }

  public static AreaCampaignsRequest GET_AREA_CAMPAIGNS(AreaCampaignsRequest.Builder builder) {
    return builder.build();
  }

  public static BeaconOfferRequest GET_BEACON_OFFERS(BeaconOfferRequest.Builder builder) {
      return builder.build();
  }

  /**
   * GET_ALL_COUPON and GET_COUPON_F follow the same pattern; each accepts only its own builder
   * type, so passing the wrong builder fails at compile time.
   */
  public static CouponRequest GET_ALL_COUPON(CouponRequest.Builder builder) {
      return builder.build();
  }

  public static CouponFRequest GET_COUPON_F(CouponFRequest.Builder builder) {
    return builder.build();
  }

  public static BeaconCouponRequest GET_BEACON_COUPON(BeaconCouponRequest.Builder builder) {
      return builder.build();
  }

    /**
     * A null builder throws NullPointerException at build(), before any request object exists.
     */
    public static AddCouponLogRequest ADD_COUPON_LOG(AddCouponLogRequest.Builder builder) {
        return builder.build();
    }
}
