/*
 * Lists the server calls of the SDK. Every method returns void; all but three report back through
 * a callback argument instead. Three callback types are used: SSBPEventResult carrying a typed
 * value, SSBPEventListener, and SSBPResponseListener for customer ids. updateDeviceInfo(),
 * addBeaconLog and addBeaconDebugLogs take no callback, so callers get no result from them.
 */
package jp.dormelix.ssbp.lite;

import java.util.ArrayList;
import java.util.List;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.event.SSBPEventListener;
import jp.dormelix.ssbp.core.event.SSBPEventResult;
import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;
import jp.dormelix.ssbp.core.model.SSBPBeaconDebugLog;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.core.model.SSBPCustomerId;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.request.AddCouponLogRequest;
import jp.dormelix.ssbp.core.response.BaseResponse;
import jp.dormelix.ssbp.core.response.CouponResponse;
import jp.dormelix.ssbp.core.response.CouponfReponse;
import jp.dormelix.ssbp.core.response.DeviceInfoResponse;
import jp.dormelix.ssbp.core.response.SystemParamsResponse;
import jp.dormelix.ssbp.core.response.UuIdResponse;
import jp.dormelix.ssbp.lite.listener.SSBPResponseListener;

/**
 * The server calls of the SDK.
 */
interface ISSBPManager {
    void getSystemParams(SSBPEventResult<SystemParamsResponse> result);

    /**
     * Reports only a Boolean, not the list of locales.
     */
    void getLocales(SSBPEventResult<Boolean> result);

    /**
     * Same beacon parameters as getBeaconOffers; proximity is an int here, so a nullable proximity
     * must be unboxed before the call.
     */
    void getAreaCampaigns(String beaconId, String uuid, String major, String minor, int proximity, SSBPEventResult<List<SSBPOffer>> result);

    void getBeaconOffers(String beaconId, String uuid, String major, String minor, int proximity, SSBPEventResult<List<SSBPOffer>> result);

    /**
     * Coordinates are passed as strings, not numbers.
     */
    void getGPSOffers(String latitude, String longitude, SSBPEventResult<List<SSBPOffer>> result);

    void getSSIDOffers(String ssid, SSBPEventResult<List<SSBPOffer>> result);

    /**
     * Takes the beacon values plus ad type and size strings, and reports through a listener
     * instead of a typed result.
     */
    void getAdvertisement(String beaconId, String uuid, String major, String minor, int proximity, String adsType, String size, SSBPEventListener listener);

    void getPushCampaign(String pushId, SSBPEventListener listener);

    void getPushAd(String pushId, String adsType, String size, SSBPEventListener listener);

    /**
     * Takes the caller's current UUID list version.
     */
    void getUUIDs(String uuidListVersion, SSBPEventResult<UuIdResponse> result);

    /**
     * Overload with no callback; the other overload returns the DeviceInfoResponse.
     */
    void updateDeviceInfo();

    void updateDeviceInfo(SSBPEventResult<DeviceInfoResponse> result);

    void getDeviceInfo(SSBPEventResult<DeviceInfoResponse> result);

    void getOffers(SSBPEventListener listener);

    void addBeaconLog();

    void addBeaconDebugLogs(List<SSBPBeaconDebugLog> debugLogs);

    /**
     * Raw List, so the compiler does not check the element type.
     */
    void addOfferLogs(List offerLogs, SSBPEventListener listener);

    void addAdTapLogs(String adsId, int impressionType, SSBPEventListener listener);

    void addAppLaunchLogs(SSBPEventListener listener);

    /**
     * Takes an ArrayList, not any List, and reports a Boolean through SSBPResponseListener.
     */
    void setCustomerIds(ArrayList<SSBPCustomerId> customerIds, SSBPResponseListener<Boolean> responseListener);

    void getSSIDs(SSBPEventResult<Boolean> result);

    void getAllCoupon(SSBPEventResult<CouponResponse> result);

    /**
     * Takes the stored beacon row and reports a list of beacon coupons.
     */
    void getBeaconCoupon(TSsbpBeacon beacon, SSBPEventResult<List<SSBPBeaconCoupon>> result);

    void getCouponF(SSBPEventResult<CouponfReponse> result);

    /**
     * The action type comes from AddCouponLogRequest.ActionType.
     */
    void addLogCoupon(SSBPCoupon coupon, AddCouponLogRequest.ActionType actionType, SSBPEventResult<BaseResponse> result);
}
