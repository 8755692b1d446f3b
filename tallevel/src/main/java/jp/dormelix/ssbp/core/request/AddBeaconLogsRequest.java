package jp.dormelix.ssbp.core.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPBeaconLog;
import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.BaseResponse;

/**
 * beacons log request
 *
 * @see GsonRequest.Builder
 */
public class AddBeaconLogsRequest extends BaseRequest implements SSBPRequest<BaseResponse> {

    /**
     * The request itself is the body, so these keys sit next to the appKey, t and digest keys from
     * BaseRequest.
     */
    @SerializedName("beacons")
    private final List<SSBPBeaconLog> beacons;

    @SerializedName("deviceId")
    private final String deviceId;


    /**
     * Creates the request.
     *
     * @param beacons  beacons list
     * @param deviceId device id
     */
    public AddBeaconLogsRequest(List<SSBPBeaconLog> beacons, String deviceId) {
        // The list is held by reference, not copied.
        this.beacons = beacons;
        this.deviceId = deviceId;
    }


    /**
     * Create a request object for sending it through Gson.
     *
     * @param appKey App key
     * @param sKey   Secret key
     * @return Request a builder for a GSON request.
     */
    @Override
    public GsonRequest.Builder<BaseResponse> createGsonRequest(String appKey, String sKey) {
        // makeDigest reads appKey, so this order must stay.
        setAppKey(appKey);
        makeDigest(sKey);
        return new GsonRequest.Builder<BaseResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_BEACON_LOGS)
                .setResponseClazz(BaseResponse.class)
                .setBody(this);
    }
}
