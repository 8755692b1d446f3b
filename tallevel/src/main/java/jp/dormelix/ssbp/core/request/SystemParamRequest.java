/*
 * Asks for system parameters using only BaseRequest state as the body. createGsonRequest sets the
 * app key, builds the digest from sKey and returns a builder for the system-params endpoint that
 * decodes a SystemParamsResponse.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.SystemParamsResponse;

public class SystemParamRequest extends BaseRequest implements SSBPRequest<SystemParamsResponse> {

    @Override
    public GsonRequest.Builder<SystemParamsResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<SystemParamsResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_SYSTEM_PARAMS)
                .setResponseClazz(SystemParamsResponse.class)
                .setBody(this);
    }
}
