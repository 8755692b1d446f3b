/*
 * Handles a failed batch upload: it marks the upload as failed and drops the cached list. Unless
 * retries are paused, it starts a timer that runs FlushTask every 60 seconds, first after 60
 * seconds. flushScheduled is left set, so scheduleFlush keeps returning early in the meantime.
 */
package jp.co.valvilio.sdtd.analytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Timer;

final class SendErrorListener implements Response.ErrorListener {
    final AnalyticsManager manager;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        manager.lastUploadOk = false;
        manager.pendingEvents = null;
        if (!manager.retryPaused) {
            Timer timer = new Timer();
            timer.schedule(new FlushTask(manager, timer), 60000L, 60000L);
        }
    }

    SendErrorListener(AnalyticsManager analyticsManager) {
        manager = analyticsManager;
    }
}
