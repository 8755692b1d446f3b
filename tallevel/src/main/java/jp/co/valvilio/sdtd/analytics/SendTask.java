/*
 * Parses a JSON string when run and passes the resulting object to the AnalyticsManager's enqueue;
 * if parsing fails, the error goes to DebugLog.log and nothing is enqueued.
 */
package jp.co.valvilio.sdtd.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import network.DebugLog;

final class SendTask implements Runnable {
    final AnalyticsManager sink;
    final String json;

    SendTask(AnalyticsManager sink, String json) {
        this.sink = sink;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Each run parses the stored string again.
            final JSONObject jobj = new JSONObject(json);
            sink.enqueue(jobj);
        } catch (JSONException jsonException) {
            DebugLog.log(SendTask.class, "Data sending failed: " + jsonException);
        }
    }
}
