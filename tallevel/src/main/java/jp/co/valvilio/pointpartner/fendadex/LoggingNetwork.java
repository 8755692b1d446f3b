/*
 * Wraps a Volley Network so that a failed request is logged at warning level before the same error
 * is rethrown; successful responses pass through unchanged. The log lists the request class,
 * method name, URL, header names and body. It also lists the error class and message and, when the
 * server answered, the response status, headers and body.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.util.Log;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;

import java.io.UnsupportedEncodingException;

final class LoggingNetwork implements Network {

    /**
     * Typed as the Network interface, although the constructor accepts only a BasicNetwork.
     */
    private final Network network;

    LoggingNetwork(BasicNetwork network) {
        this.network = network;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Only VolleyError is caught. The original error object is rethrown after logging, so
        // callers see exactly the failure they would see without this wrapper.
        try {
            return network.performRequest(request);
        } catch (VolleyError error) {
            try {
                StringBuilder builder = new StringBuilder("Network request failed")
                        .append("\n-------------- REQUEST -------------")
                        .append("\nClass:  ").append(request.getClass().getName())
                        .append("\nType:   ");

                // Maps Volley's integer method constant to a readable name, and logs UNKNOWN for
                // any value not listed.
                switch (request.getMethod()) {
                    case Request.Method.DEPRECATED_GET_OR_POST:
                        builder.append("DEPRECATED_GET_OR_POST");
                        break;
                    case Request.Method.GET:
                        builder.append("GET");
                        break;
                    case Request.Method.POST:
                        builder.append("POST");
                        break;
                    case Request.Method.PUT:
                        builder.append("PUT");
                        break;
                    case Request.Method.DELETE:
                        builder.append("DELETE");
                        break;
                    case Request.Method.HEAD:
                        builder.append("HEAD");
                        break;
                    case Request.Method.OPTIONS:
                        builder.append("OPTIONS");
                        break;
                    case Request.Method.TRACE:
                        builder.append("TRACE");
                        break;
                    case Request.Method.PATCH:
                        builder.append("PATCH");
                        break;
                    default:
                        builder.append("UNKNOWN");
                }

                // Only header names are logged so that credentials in header values stay out of the log.
                builder.append("\nUrl:    ").append(request.getUrl())
                        .append("\nHeader: ").append(request.getHeaders().keySet())
                        .append("\nBody: ").append(request.getBody() == null ? ""
                            : new String(request.getBody(), "UTF-8"));

                builder.append("\n-------------- ERROR ---------------")
                        .append("\nClass:  ").append(error.getClass().getName())
                        .append("\nMessage:").append(error.getMessage());

                // The response block is added only when the error carries a networkResponse. The
                // response body is decoded as UTF-8, and a null body is logged as an empty string.
                if (error.networkResponse != null) {
                    builder.append("\n------------- RESPONSE -------------")
                            .append("\nStatus: ").append(error.networkResponse.statusCode)
                            .append("\nHeader: ").append(error.networkResponse.headers)
                            .append("\nBody:   ").append(error.networkResponse.data == null ? ""
                                : new String(error.networkResponse.data, "UTF-8"));
                }

                Log.w("RPCLogNetwork", builder.toString());
            } catch (UnsupportedEncodingException exception) {
                // new String with a charset name declares this exception. If it is thrown, only a
                // short message is logged and the original error is still rethrown below.
                Log.e("RPCLogNetwork", "Unable to log network error", exception);
            }

            throw error;
        }
    }

}
