package api;

import com.android.volley.Response;

import banner.BannerContentRequest;
import jp.co.valvilio.pointpartner.fendadex.HostSettings;
import jp.co.valvilio.api.coremodule.BaseRequest;

/**
 * This class is used to create various Banner API's requests.
 * <p/>
 * It provides a {@link Builder} in which you can choose whether the staging API is used, for example
 * <code>
 * BannerApiConfig coreConfig = BannerApiConfig.builder().withStaging(true).build();
 * </code>
 */

public final class BannerApiConfig {
    private final String domain;
    private final boolean staging;

    /**
     * Builder to create an BannerApiConfig instance.
     * <p/>
     * To use the staging version, call {@link Builder#withStaging}
     */
    public static final class Builder {
        /**
         * When false, getBanner returns InformationRequest.
         */
        private boolean staging = false;

        private Builder() {
        }

        public Builder withStaging(boolean isStaging) {
            this.staging = isStaging;
            return this;
        }


        public BannerApiConfig build() {
            return new BannerApiConfig(this);
        }
    }

    private BannerApiConfig(Builder builder) {
        // The domain is the same whether or not staging is set. The staging flag only selects the
        // request type in getBanner.
        domain = HostSettings.url("https://stg.app.points.example");
        staging = builder.staging;
    }


    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates a request that loads the banner information.
     *
     * @param listener Where the result will be delivered.
     * @return Request to be enqueued into RequestQueue.
     */
    public BaseRequest getBanner(
            Response.Listener listener
    ) {
        //Outside staging the banner details are loaded from the information JSON.
        if (!staging) {
            // InformationRequest uses its own absolute URL and ignores this config.
            return new InformationRequest(listener);
        }
        return BannerContentRequest.Factory.create(this, listener);

    }

    public String getDomain() {
        return domain;
    }
}
