/*
 * Receives the outcome of a barcode number request: the number, a general SDK error, or an
 * authentication error reported on its own.
 */
package jp.co.valvilio.pointpartner.fendadex.data.remote;

import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKAuthError;
import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKError;

public interface BarcodeNumberListener {
    void onSuccess(String barcodeNumber);

    void onError(RPSDKError error);

    void onAuthError(RPSDKAuthError error);
}
