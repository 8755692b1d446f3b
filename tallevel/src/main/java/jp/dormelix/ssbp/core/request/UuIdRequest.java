/*
 * Asks the server for the UUID list. It carries a uuidListVersion string next to BaseRequest
 * state. createGsonRequest sets the app key and a digest from sKey, then targets the UUID
 * endpoint, whose reply is decoded as a UuIdResponse.
 */
package jp.dormelix.ssbp.core.request;

import com.google.gson.annotations.SerializedName;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.UuIdResponse;

public class UuIdRequest extends BaseRequest implements SSBPRequest<UuIdResponse> {

    private static final long serialVersionUID = -3557325596345178289L;

    /**
     * Sent under the key uuidListVersion and left null unless setUuidListVersion is called before
     * the request goes out.
     */
    @SerializedName("uuidListVersion")
    private String uuidListVersion;

    public String getUuidListVersion() {
        return uuidListVersion;
    }

    public void setUuidListVersion(String uuidListVersion) {
        this.uuidListVersion = uuidListVersion;
    }

    @Override
    public GsonRequest.Builder<UuIdResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<UuIdResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_UUID)
                .setResponseClazz(UuIdResponse.class)
                .setBody(this);
    }
}
