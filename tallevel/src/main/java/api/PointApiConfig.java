package api;

import com.android.volley.Response;

import jp.co.valvilio.api.coremodule.BaseRequest;
import jp.co.valvilio.pointpartner.fendadex.api.model.GetPointResult;

/**
 * This class is used to create various Point API's requests.
 * <p/>
 * It provides a {@link Builder} in which you can configure the Point API domain, for example
 * <code>
 * PointApiConfig coreConfig = PointApiConfig.builder().withDomain(DOMAIN).build();
 * </code>
 */
public final class PointApiConfig {
    private final String domain;

    /**
     * Builder to create an ApiConfig instance.
     * <p/>
     * The domain can be changed with {@link PointApiConfig.Builder#withDomain(String)}
     */
    public static final class Builder {
        /**
         * This default is used unless withDomain is called.
         */
        private String domain = "https://app.points.example";

        private Builder() {
        }

        public Builder withDomain(String domain) {
            this.domain = domain;

            return this;
        }

        public PointApiConfig build() {
            // Only null is rejected; an empty string passes.
            if (domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            return new PointApiConfig(this);
        }
    }

    /**
     * The domain is copied, so changing the builder afterwards does not affect configs already
     * built.
     */
    private PointApiConfig(Builder builder) {
        domain = builder.domain;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates a request that gets the points of the member.
     *
     * @param listener      Where the result will be delivered.
     * @param errorListener Will be called if any error occurs during the request.
     * @return Request to be enqueued into RequestQueue.
     */
    public BaseRequest<GetPointResult> getPoint(
            Response.Listener<GetPointResult> listener,
            Response.ErrorListener errorListener) {

        // Each call returns a new request, which reads the domain when it is constructed.
        return new GetPointRequest(this, listener, errorListener);
    }

    String getDomain() {
        return domain;
    }
}
