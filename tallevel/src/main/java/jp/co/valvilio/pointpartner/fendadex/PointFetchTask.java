/*
 * Fetches the user's total points on a background thread. It prefers a fresh PointCache entry;
 * otherwise it waits up to 10 seconds on a Volley request and caches the result. The constructor
 * starts the task at once, and onPostExecute passes an Integer result to listener.onSuccess or a
 * null result to listener.onError.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import api.PointApiConfig;
import jp.co.valvilio.pointpartner.fendadex.api.model.GetPointResult;

/**
 * An {@link AsyncTask} implementation of {@link RPCPointRequest}.
 */
final class PointFetchTask extends AsyncTask<Void, Void, Integer>
        implements RPCPointRequest {
    private final PointApiConfig pointApi;
    private final RequestQueue queue;
    private final PointCache cache;
    private final OnPointListener listener;

    @Override
    protected final Integer doInBackground(Void... params) {
        if (cache != null) {
            // Points from cache
            final PointCache.CacheEntry entry = cache.get();
            // Fresh means stored less than two minutes ago; the empty entry is never fresh, so the
            // first call always goes to the network.
            if (entry.isFresh()) {
                return entry.getPoints();
            }
        }

        final RequestFuture<GetPointResult> future = RequestFuture.newFuture();
        // The future serves as both the success and the error listener, so get() below either
        // returns the result or throws ExecutionException.
        final Request queued = pointApi.getPoint(future, future)
                .queue(queue);

        try {
            final GetPointResult result = future.get(10, TimeUnit.SECONDS);
            final int points = result.getTotalPoints();
            if (cache != null) {
                cache.store(points);
            }
            return points;
        } catch (InterruptedException e) {
            // Interruption comes from cancel(true); the queued Volley request is cancelled so it
            // does not keep running after the task stops.
            queued.cancel();
        } catch (ExecutionException | TimeoutException e) {
            // Reported as an error in onPostExecute
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onError();
        }
    }

    PointFetchTask(final PointApiConfig pointApi, final RequestQueue queue,
                          final PointCache cache, final OnPointListener listener) {
        this.pointApi = pointApi;
        this.queue = queue;
        this.cache = cache;
        this.listener = listener;
        // execute() runs last, after every field is assigned, because doInBackground reads those
        // fields.
        execute();
    }

    @Override
    public final void cancel() {
        // Interrupts doInBackground if it is blocked in get(); a cancelled AsyncTask skips
        // onPostExecute, so the listener is not called.
        cancel(true);
    }
}
