/*
 * Uploads collected Wi-Fi readings for one device. Device id, idfa and the list of SSBPWifiInfo
 * entries are fixed at construction under the JSON keys deviceId, idfa and wifi. createGsonRequest
 * then adds the app key and a digest from sKey and aims the body at the add-Wi-Fi-logs endpoint
 * with a BaseResponse reply.
 */
package jp.dormelix.ssbp.core.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPWifiInfo;
import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.BaseResponse;

public class SSIDWifiInfoRequest extends BaseRequest implements SSBPRequest<BaseResponse> {

    @SerializedName("deviceId")
    private final String deviceId;
    @SerializedName("idfa")
    private final String idfa;
    @SerializedName("wifi")
    private final List<SSBPWifiInfo> wifiInfos;

    /**
     * The list is stored as given, not copied, so entries the caller adds or removes afterwards
     * are seen by this request. No argument is checked for null.
     */
    public SSIDWifiInfoRequest(String deviceId, String idfa, List<SSBPWifiInfo> wifiInfos) {
        this.deviceId = deviceId;
        this.idfa = idfa;
        this.wifiInfos = wifiInfos;
    }

    @Override
    public GsonRequest.Builder<BaseResponse> createGsonRequest(String appKey, String sKey){
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<BaseResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_ADD_WIFI_LOGS)
                .setResponseClazz(BaseResponse.class)
                .setBody(this);
    }
}
