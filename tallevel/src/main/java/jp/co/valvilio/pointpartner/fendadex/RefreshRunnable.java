package jp.co.valvilio.pointpartner.fendadex;

/**
 * A {@link Runnable} implementation which starts the request of a {@link BarcodeFragment}.
 */
final class RefreshRunnable implements Runnable {
    final BarcodeFragment target;

    RefreshRunnable(BarcodeFragment target) {
        this.target = target;
    }

    /**
     * Lets a request start be posted or delayed as a Runnable. It runs on whichever thread it is
     * posted to.
     */
    @Override
    public final void run() {
        BarcodeFragment.renewBarcode(target);
    }
}
