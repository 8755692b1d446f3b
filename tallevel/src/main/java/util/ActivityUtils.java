package util;

import jp.co.valvilio.pointpartner.fendadex.RPCBarcodeActivity;

public final class ActivityUtils {

    /** The action of the barcode screen's snackbar: log in again. */
    public static void handleAction(RPCBarcodeActivity activity) {
        activity.launchLogin();
    }
}
