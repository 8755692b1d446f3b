/*
 * Wraps one device id into a request for that device's stored info. createGsonRequest sets the app
 * key, derives a digest from sKey and returns a builder for the device-info endpoint that parses a
 * DeviceInfoResponse, with this object as the body.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.DeviceInfoResponse;

public class GetDeviceRequest extends DeviceRequest implements SSBPRequest<DeviceInfoResponse> {

    public GetDeviceRequest(String deviceId) {
        super();
        setDeviceId(deviceId);
    }

    @Override
    public GsonRequest.Builder<DeviceInfoResponse> createGsonRequest(String appKey, String sKey) {
        setAppKey(appKey);
        makeDigest(sKey);

        return new GsonRequest.Builder<DeviceInfoResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_DEVICE_INFO)
                .setResponseClazz(DeviceInfoResponse.class)
                .setBody(this);
    }
}
