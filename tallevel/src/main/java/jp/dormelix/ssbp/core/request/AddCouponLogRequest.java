/*
 * Builds the signed request that reports a device's coupon actions to the coupon-log endpoint. A
 * Builder gathers the app key, digest, t, device id and action list, and the constructor copies
 * them into the request. createGsonRequest then signs the request and hands this same object to a
 * GsonRequest.Builder as the body. Because createGsonRequest recomputes the app key, t and digest,
 * any values copied from the Builder for those three are replaced when the request goes through
 * that method.
 */
package jp.dormelix.ssbp.core.request;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPCouponAction;
import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.BaseResponse;

public class AddCouponLogRequest extends BaseRequest implements SSBPRequest<BaseResponse> {
    private String deviceId;
    private List<SSBPCouponAction> actions;

    /**
     * Copies every Builder value as it is, nulls included. The app key, digest and t go into the
     * BaseRequest fields, so an unset t later reads as 0 through getT.
     */
    public AddCouponLogRequest(Builder builder) {
        this.setAppKey(builder.getAppKey());
        this.setDigest(builder.getDigest());
        this.setT(builder.getT());
        this.setDeviceId(builder.getDeviceId());
        this.setActions(builder.getActions());
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<SSBPCouponAction> getActions() {
        return actions;
    }

    public void setActions(List<SSBPCouponAction> actions) {
        this.actions = actions;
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
        // The app key must be stored before makeDigest, since makeDigest reads the appKey field to
        // compute t and the digest; swapping these two calls would sign with whatever key was
        // stored before.
        this.setAppKey(appKey);
        makeDigest(sKey);
        // The request object itself is the body, so its device id and action list travel together
        // with the inherited appKey, t and digest fields.
        return new GsonRequest.Builder<BaseResponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_ADD_COUPON_LOG)
                .setResponseClazz(BaseResponse.class)
                .setBody(this);
    }

    public static class Builder {
        private String appKey;
        private String digest;
        private Integer t;
        private String deviceId;
        private List<SSBPCouponAction> actions;

        public String getAppKey() {
            return appKey;
        }

        public String getDigest() {
            return digest;
        }

        public Integer getT() {
            return t;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public List<SSBPCouponAction> getActions() {
            return actions;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDigest(String digest) {
            this.digest = digest;
            return this;
        }

        public Builder setT(Integer t) {
            this.t = t;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Stores the caller's list reference as it is, so later changes to that list show up in
         * any request built from this Builder.
         */
        public Builder setActions(List<SSBPCouponAction> ssbpCouponAction) {
            this.actions = ssbpCouponAction;
            return this;
        }

        /**
         * Each call makes a new request from the Builder's current values, so one Builder can
         * produce several requests.
         */
        public AddCouponLogRequest build() {
            return new AddCouponLogRequest(this);
        }

    }

    public enum ActionType {
        LIST, DETAIL, TAP_USE, USED
    }


}
