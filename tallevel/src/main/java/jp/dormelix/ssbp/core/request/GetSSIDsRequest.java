/*
 * Fetches the list of SSIDs with a body made only of BaseRequest state. createGsonRequest first
 * sets the app key, then computes the digest from sKey, then returns a builder for the get-SSIDs
 * endpoint that decodes an SSIDsResponse.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.SSIDsResponse;

public class GetSSIDsRequest extends BaseRequest implements SSBPRequest<SSIDsResponse> {

    private static final long serialVersionUID = -3557325596345178289L;

    @Override
    public GsonRequest.Builder<SSIDsResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<SSIDsResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_GET_SSIDs)
                .setResponseClazz(SSIDsResponse.class)
                .setBody(this);
    }
}
