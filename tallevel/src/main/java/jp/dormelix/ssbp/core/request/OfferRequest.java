package jp.dormelix.ssbp.core.request;

/**
 * Base of the offer requests: device, locale, advertising id and, for push campaigns, the push id.
 */
public class OfferRequest extends DeviceRequest {
    private String localeId;
    private String idfa;
    private String pushId;

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
