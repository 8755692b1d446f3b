package jp.co.valvilio.pointpartner.fendadex;

/** A running point balance query. */
public interface RPCPointRequest {
    void cancel();

    interface OnPointListener {
        void onSuccess(int points);

        void onError();
    }
}
