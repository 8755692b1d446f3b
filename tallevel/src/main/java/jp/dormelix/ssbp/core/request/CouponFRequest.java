/*
 * Builds the signed request for the coupon-f endpoint, which carries nothing beyond the inherited
 * app key, t and digest. The Builder can preset those three, but createGsonRequest replaces them.
 * It stores the given app key, recomputes t and the digest from that key and the secret key, and
 * returns a GsonRequest.Builder with this object as the body and CouponfReponse as the response
 * type.
 */
package jp.dormelix.ssbp.core.request;

import jp.dormelix.ssbp.core.network.GsonRequest;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.network.SSBPRequest;
import jp.dormelix.ssbp.core.response.CouponfReponse;

public class CouponFRequest extends BaseRequest implements SSBPRequest<CouponfReponse> {

    public CouponFRequest(Builder builder) {
        this.setAppKey(builder.appKey);
        this.setDigest(builder.digest);
        this.setT(builder.t);
    }

    /**
     * Create a request object for sending it through Gson.
     *
     * @param appKey App key
     * @param sKey   Secret key
     * @return Request a builder for a GSON request.
     */
    @Override
    public GsonRequest.Builder<CouponfReponse> createGsonRequest(String appKey, String sKey) {
        // Order matters: makeDigest signs with the appKey field, so the key has to be set first.
        this.setAppKey(appKey);
        makeDigest(sKey);
        return new GsonRequest.Builder<CouponfReponse>()
                .setMethod(1)
                .setEndpoint(SSBPApiService.ENDPOINT_GET_COUPON_F)
                .setResponseClazz(CouponfReponse.class)
                .setBody(this);
    }



    public static class Builder {
        private String appKey;
        private String digest;
        private Integer t;


        public String getAppKey() {
            return appKey;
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


        public CouponFRequest build() {
            return new CouponFRequest(this);
        }

    }



}
