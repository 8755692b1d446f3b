/*
 * Implements the callback pair by only writing to the log: the response at verbose level on
 * success, the error message at error level on failure.
 */
package jp.dormelix.ssbp.core.network;

import com.android.volley.VolleyError;

import jp.dormelix.ssbp.core.logger.LogUtil;

/**
 * Call that only logs the outcome.
 */
public class ResultCall<T> implements Call<T> {
    @Override
    public void success(T response) {
        LogUtil.v("ResultCall success %s", response);
    }

    @Override
    public void error(VolleyError error) {
        // A null error logs a null message instead of throwing.
        LogUtil.e("ResultCall error %s", error == null ? null : error.getMessage());
    }
}
