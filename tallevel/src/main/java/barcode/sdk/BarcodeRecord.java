/*
 * Immutable value for one barcode number with its renewal time, points-usable flag and issue time,
 * passed between BarcodeManager and RecordStore. The constructor takes renewAfter before usable
 * and issueAt, and callers must match that order.
 */
package barcode.sdk;

final class BarcodeRecord {
    private final String barcodeNumber;
    private final long renewAfter;
    private final boolean usable;

    private final long issueAt;

    BarcodeRecord(final String barcodeNumber, final long renewAfter, final boolean usable, final long issueAt) {
        this.barcodeNumber = barcodeNumber;
        this.renewAfter = renewAfter;
        this.usable = usable;
        this.issueAt = issueAt;
    }

    final String getBarcodeNumber() {
        return this.barcodeNumber;
    }

    final long getIssueAt() {
        return this.issueAt;
    }

    final boolean isUsable() {
        return this.usable;
    }

    final long getRenewAfter() {
        return this.renewAfter;
    }
}
