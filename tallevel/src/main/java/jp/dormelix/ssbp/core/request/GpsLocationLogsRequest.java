/*
 * Uploads a batch of GPS readings for one device. The constructor fixes the device id, idfa and
 * list of readings in final fields, and their @SerializedName keys name them in the Gson body.
 * createGsonRequest adds the app key and digest, then targets the GPS-log endpoint, whose reply is
 * read as a plain BaseResponse.
 */
package jp.dormelix.ssbp.core.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPGPSInfo;
import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.BaseResponse;

public class GpsLocationLogsRequest extends BaseRequest implements SSBPRequest<BaseResponse> {

    @SerializedName("deviceId")
    private final String deviceId;
    @SerializedName("idfa")
    private final String idfa;
    @SerializedName("gps")
    private final List<SSBPGPSInfo> gpsLogs;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through this request. Null arguments are accepted without checks.
     */
    public GpsLocationLogsRequest(String deviceId, String idfa, List<SSBPGPSInfo> gpsLogs) {
        this.deviceId = deviceId;
        this.idfa = idfa;
        this.gpsLogs = gpsLogs;
    }

    @Override
    public GsonRequest.Builder<BaseResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<BaseResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_GPS_LOG)
                .setResponseClazz(BaseResponse.class)
                .setBody(this);
    }
}
