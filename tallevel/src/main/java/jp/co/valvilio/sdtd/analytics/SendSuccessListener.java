/*
 * Handles a successful batch response: it marks the upload as OK and runs uploadBatch with this
 * batch's size. When that returns true, it clears flushScheduled and schedules another send if the
 * store still holds records.
 */
package jp.co.valvilio.sdtd.analytics;

import com.android.volley.Response;

final class SendSuccessListener implements Response.Listener<AnalyticsResponse> {
    final AnalyticsManager manager;
    final int batchSize;

    @Override
    public final void onResponse(AnalyticsResponse uploadResponse) {
        manager.lastUploadOk = true;
        if (AnalyticsManager.uploadBatch(manager, batchSize)) {
            manager.pendingEvents = manager.eventStore.getStoredParameters();
            // The flag must be cleared before scheduleFlush runs, or its guard would return
            // without sending.
            manager.flushScheduled = false;
            if (!(manager.pendingEvents == null || manager.pendingEvents.size() <= 0))
                manager.scheduleFlush(manager.policy);
        }
    }

    SendSuccessListener(AnalyticsManager analyticsManager, int batchSize) {
        manager = analyticsManager;
        this.batchSize = batchSize;
    }
}
