/*
 * Receives a fetched barcode number, or an error without details.
 */
package jp.co.valvilio.pointpartner.fendadex;

public interface RPCBarcodeListener {
    void onSuccess(String barcodeNumber);

    void onError();
}
