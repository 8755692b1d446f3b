package jp.dormelix.ssbp.core.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPBeaconDebugLog;
import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.BaseResponse;

/**
 * beacon log debug request
 *
 * @see GsonRequest.Builder
 */
public class AddBeaconDebugLogsRequest extends BaseRequest implements SSBPRequest<BaseResponse> {

    /**
     * Gson writes this object itself as the body, so these keys go out beside the appKey, t and
     * digest keys from BaseRequest.
     */
    @SerializedName("deviceId")
    private final String deviceId;

    @SerializedName("log")
    private final List<SSBPBeaconDebugLog> log;


    /**
     * Creates the request.
     *
     * @param beaconDebugLogs beacon logs list
     * @param deviceId        device id
     */
    public AddBeaconDebugLogsRequest(List<SSBPBeaconDebugLog> beaconDebugLogs, String deviceId) {
        this.deviceId = deviceId;
        // The list is kept by reference, so changes made to it before sending show up in the body.
        this.log = beaconDebugLogs;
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
        // The app key must be set first, because makeDigest reads it to compute t and the digest.
        setAppKey(appKey);
        makeDigest(sKey);
        return new GsonRequest.Builder<BaseResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_ADD_BEACON_DEBUG_LOG)
                .setResponseClazz(BaseResponse.class)
                .setBody(this);
    }

}
