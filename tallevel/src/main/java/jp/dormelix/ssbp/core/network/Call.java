/*
 * Callback for one request, receiving either a success value of T or a Volley error.
 */
package jp.dormelix.ssbp.core.network;

import com.android.volley.VolleyError;

public interface Call<T> {
    void success(T response);

    void error(VolleyError error);
}
