/*
 * Adds no fields of its own, so the body is only BaseRequest's state. createGsonRequest fills that
 * state with the app key and a digest from sKey before binding it to the locales endpoint and
 * LocalesResponse.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.LocalesResponse;

public class GetLocalesRequest extends BaseRequest implements SSBPRequest<LocalesResponse> {

    @Override
    public GsonRequest.Builder<LocalesResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<LocalesResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_LOCALES)
                .setResponseClazz(LocalesResponse.class)
                .setBody(this);
    }
}
