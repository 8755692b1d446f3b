/*
 * Trims the event store after an upload by removing records from its front, one at a time; when
 * called it always reports true.
 */
package jp.co.valvilio.sdtd.analytics;

import java.util.concurrent.Callable;

/** Deletes the first count stored records, the ones an upload just sent. */
final class UploadTask implements Callable<Boolean> {
    private final AnalyticsManager manager;
    private final int count;

    UploadTask(AnalyticsManager manager, int count) {
        this.manager = manager;
        this.count = count;
    }

    @Override
    public Boolean call() {
        for (int i = 0; i < count; i++) {
            int id = manager.eventStore.getFirstRecordId();
            // -1 means the store is empty, so fewer than count records may go; a count of 0 or
            // less removes none.
            if (id == -1) {
                break;
            }
            manager.eventStore.deleteRecord(id);
        }
        return true;
    }
}
