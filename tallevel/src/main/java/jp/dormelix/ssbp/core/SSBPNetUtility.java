/*
 * Wraps one lazily created Volley request queue and image loader for JSON, string, image and
 * raw-byte requests, plus connectivity checks and URL string helpers. Every request method first
 * rejects a null context and then calls setInit, which reloads the timeout and retry count from
 * stored settings and builds the queue on first use, before the request is queued. Each request
 * subclass overrides deliverError so that a 301, 302 or 303 response is followed by issuing the
 * same call again to the Location header. cancelRequest discards the queue and loader, and the
 * next request builds new ones.
 */
package jp.dormelix.ssbp.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.network.SSBPApiService;

import org.json.JSONObject;

public class SSBPNetUtility {
    private final static String TAG = "SSBPNetUtility" + " - ";
    private static SSBPNetUtility instance = null;
    private RequestQueue mRequestQueue;
    /**
     * Request timeout in milliseconds and the Volley retry count; setInit overwrites both from
     * stored settings before every request.
     */
    private Integer TIMEOUT_MS = 60000;
    private Integer MAX_RETRY = 0;
    private ImageLoader mImageLoader;

    private SSBPNetUtility() {
    }

    public static SSBPNetUtility getInstance() {
        if (instance == null) {
            synchronized (SSBPNetUtility.class) {
                if (instance == null) {
                    instance = new SSBPNetUtility();
                }
            }
        }
        // Runs on every call and sets the process-wide HttpURLConnection redirect default, not a
        // setting of this object.
        HttpURLConnection.setFollowRedirects(true);
        return instance;
    }

    public void cancelRequest() {
        if (mRequestQueue != null) {
            // The filter accepts every request, so all pending and in-flight requests are
            // cancelled.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(final Request<?> request) {
                    return true;
                }
            });

            mRequestQueue.stop();
            // Clearing both fields makes the next setInit build a fresh queue and image loader.
            mRequestQueue = null;
            mImageLoader = null;
        }
    }

    public boolean checkConnected(Context context, boolean isWiFi) {

        try {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                throw new NullPointerException("ConnectivityManager is null");
            }

            // Network and getAllNetworks exist from API 21; older devices use getAllNetworkInfo.
            // Both branches behave alike: with isWiFi false the state of the first non-null entry
            // decides, whatever its type; with isWiFi true non-Wi-Fi entries are skipped and the
            // first Wi-Fi entry decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo nwInfo = cm.getNetworkInfo(network);
                    if (nwInfo != null) {
                        if (isWiFi) {
                            if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                return nwInfo.isConnectedOrConnecting();
                            } else {
                                continue;
                            }
                        } else {
                            return nwInfo.isConnectedOrConnecting();
                        }
                    }
                }
            } else {
                final NetworkInfo[] netInfos = cm.getAllNetworkInfo();
                for (NetworkInfo nwInfo : netInfos) {
                    if (nwInfo != null) {
                        if (isWiFi) {
                            if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                return nwInfo.isConnectedOrConnecting();
                            } else {
                                continue;
                            }
                        } else {
                            return nwInfo.isConnectedOrConnecting();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A null context also ends up here, and the method falls through to false.
            LogUtil.e(TAG, ex.getMessage());
        }
        // Also reached when nothing matched, such as no networks at all or no Wi-Fi entry.
        return false;
    }

    public boolean checkHost(String host, Integer port) {
        boolean result = false;
        Socket socket = new Socket();
        try {
            InetSocketAddress address = new InetSocketAddress(host, port);
            // Connect and read timeouts are both two seconds, so the caller can block for about
            // that long when the host does not answer.
            socket.setSoTimeout(2000);
            socket.connect(address, 2000);

            // Reaching this line means the TCP connection opened; nothing is sent. Any failure,
            // including an unresolved host or a null port, leaves false.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A value set here lasts only until setInit next reloads TIMEOUT_MS from storage at the start
     * of a request; setRetryCount behaves the same way for MAX_RETRY.
     */
    public void setTimeoutInterval(Integer intervalInMs) {
        this.TIMEOUT_MS = intervalInMs;
    }

    public void setRetryCount(Integer retry) {
        this.MAX_RETRY = retry;
    }

    private synchronized void setInit(Context context) {
        this.TIMEOUT_MS = SSBPUtility.storeInteger(context, "TimeoutInterval");
        // Stored timeouts below 60000 ms are raised to 60000, so the stored value can only
        // lengthen the timeout.
        if (this.TIMEOUT_MS < 60000) {
            this.TIMEOUT_MS = 60000;
        }

        this.MAX_RETRY = SSBPUtility.storeInteger(context, "RetryCount");
        // Counts below 1 become 0, so a negative stored value means no Volley retries.
        if (this.MAX_RETRY < 1) {
            this.MAX_RETRY = 0;
        }

        if (mRequestQueue == null) {
            // The queue holds the application context rather than the caller's context.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue, new ImageLruCache());
        }
    }

    public void postJson(final Context context, final String url, final JSONObject params, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        // The public entry always permits the one extra attempt made when no HTTP response
        // arrives.
        postJson(context, url, params, listener, errorListener, true);
    }

    private void postJson(final Context context, final String url, final JSONObject params, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener, final boolean retry) {
        if (context == null) {
            // The error listener is called at once on the calling thread and nothing is queued.
            errorListener.onErrorResponse(new VolleyError("@NonNull Context"));
            return;
        }
        setInit(context);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, listener, errorListener) {
            @Override
            public void deliverError(VolleyError error) {
                try {
                    if (error != null && error.networkResponse != null) {
                        int statusCode = error.networkResponse.statusCode;
                        // A redirect is followed by posting the same JSON body to the Location
                        // header with the same retry flag; the caller's listeners hear only from
                        // the last request.
                        if (301 == statusCode || 302 == statusCode || 303 == statusCode) {
                            Map<String, String> responseHeaders = error.networkResponse.headers;
                            String rawCookies = responseHeaders.get("Location");
                            postJson(context, rawCookies, params, listener, errorListener, retry);
                            return;
                        }
                    } else {
                        // With no HTTP response, the same request is posted once more, except for
                        // the set-customer-id endpoint; the error is delivered by the last try.
                        if (retry && !url.contains(SSBPApiService.ENDPOINT_SET_CUSTOMER_ID)) {
                            postJson(context, url, params, listener, errorListener, false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // If handling the redirect or retry throws, the original error is still
                    // delivered below.
                    e.printStackTrace();
                }
                super.deliverError(error);
            }
        };

        // Volley's own retries follow this policy, and the extra attempt above comes on top of
        // them; with the floor of 60000 ms and 0 retries, each try waits up to a minute.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    public void getString(final Context context, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        if (context == null) {
            errorListener.onErrorResponse(new VolleyError("@NonNull Context"));
            return;
        }
        setInit(context);
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener) {
            @Override
            public void deliverError(VolleyError error) {
                // Unlike postJson, a failure with no HTTP response is delivered straight away
                // without another attempt.
                if (error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    if (301 == statusCode || 302 == statusCode || 303 == statusCode) {
                        Map<String, String> responseHeaders = error.networkResponse.headers;
                        String rawCookies = responseHeaders.get("Location");
                        getString(context, rawCookies, listener, errorListener);
                        return;
                    }
                }
                super.deliverError(error);
            }
        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    public void postString(final Context context, final String url, final Map<String, String> params, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        if (context == null || params == null) {
            errorListener.onErrorResponse(new VolleyError("@NonNull context & params"));
            return;
        }
        setInit(context);
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                // Volley sends these pairs as a form-encoded request body.
                return params;
            }

            @Override
            public void deliverError(VolleyError error) {
                if (error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    if (301 == statusCode || 302 == statusCode || 303 == statusCode) {
                        Map<String, String> responseHeaders = error.networkResponse.headers;
                        String rawCookies = responseHeaders.get("Location");
                        postString(context, rawCookies, params, listener, errorListener);
                        return;
                    }
                }
                super.deliverError(error);
            }
        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    public void getImage(final Context context, final String url, final Response.Listener<Bitmap> listener, final Response.ErrorListener errorListener) {
        if (context == null) {
            errorListener.onErrorResponse(new VolleyError("@NonNull Context"));
            return;
        }
        setInit(context);
        // A max width and height of 0 tell Volley to decode the bitmap at full size; ARGB_8888
        // takes four bytes per pixel.
        ImageRequest request = new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888, errorListener) {
            @Override
            public void deliverError(VolleyError error) {
                if (error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    if (301 == statusCode || 302 == statusCode || 303 == statusCode) {
                        Map<String, String> responseHeaders = error.networkResponse.headers;
                        String rawCookies = responseHeaders.get("Location");

                        getImage(context, rawCookies, listener, errorListener);
                        return;
                    }
                }
                super.deliverError(error);
            }
        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    public void getImage(Context context, String url, ImageView imageView, int defaultImageId, int errorImageId) {
        if (context == null) {
            // With a null context the view is left untouched, since this overload has no error
            // callback.
            return;
        }
        setInit(context);
        // defaultImageId - The resource id of the image to be used as a placeholder until the network image is loaded.
        // errorImageId - The resource id of the image to be used if the network response fails.
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, defaultImageId, errorImageId);
        // The loader looks up ImageLruCache by URL first and goes to the network only on a miss;
        // the placeholder and error images are applied by the listener.
        mImageLoader.get(url, imageListener);
    }

    public void getByte(final Context context, final String url, final Response.Listener<byte[]> listener, final Response.ErrorListener errorListener) {
        if (context == null) {
            errorListener.onErrorResponse(new VolleyError("@NonNull Context"));
            return;
        }
        setInit(context);
        // No retry policy is set on byte requests, so Volley's default timeout and retry apply
        // here instead of TIMEOUT_MS and MAX_RETRY.
        InputStreamRequest request = new InputStreamRequest(Request.Method.GET, url, listener, errorListener) {
            @Override
            public void deliverError(VolleyError error) {
                try {
                    // With no HTTP response this line throws; the catch then lets the error be
                    // delivered normally below.
                    int statusCode = error.networkResponse.statusCode;
                    if (301 == statusCode || 302 == statusCode || 303 == statusCode) {
                        Map<String, String> responseHeaders = error.networkResponse.headers;
                        String rawCookies = responseHeaders.get("Location");

                        getByte(context, rawCookies, listener, errorListener);
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                super.deliverError(error);
            }
        };
        mRequestQueue.add(request);
    }

    public void postByte(final Context context, final String url, final Map<String, String> params, final Response.Listener<byte[]> listener, final Response.ErrorListener errorListener) {
        if (context == null || params == null) {
            errorListener.onErrorResponse(new VolleyError("@NonNull context & params"));
            return;
        }
        setInit(context);
        // Same flow as getByte, but POSTs params as a form body; a null params map was rejected
        // above.
        InputStreamRequest request = new InputStreamRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }

            @Override
            public void deliverError(VolleyError error) {
                if (error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    if (301 == statusCode || 302 == statusCode || 303 == statusCode) {
                        Map<String, String> responseHeaders = error.networkResponse.headers;
                        String rawCookies = responseHeaders.get("Location");

                        postByte(context, rawCookies, params, listener, errorListener);
                        return;
                    }
                }
                super.deliverError(error);
            }
        };
        mRequestQueue.add(request);
    }

    /**
     * Returns the last segment of the URL path, or an empty string if the URL is empty or malformed.
     *
     * @param url url
     */
    public String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            return getFileName(new URL(url));
        } catch (MalformedURLException e) {
            return "";
        }
    }

    /**
     * Returns the last segment of the URL path.
     *
     * @param url url
     */
    public String getFileName(URL url) {
        String[] arr = url.getPath().split("/");
        if (arr.length > 0) {
            String name = arr[arr.length - 1];
            int length = name.indexOf("?");
            if (length > 1) {
                return name.substring(0, length - 1);
            } else {
                return name;
            }
        }

        return "";
    }

    /**
     * Encodes input in the named charset and escapes each byte that is a control character, space,
     * non-ASCII, or one of the listed punctuation marks as %XX in upper-case hex; other bytes,
     * including / ? & # and =, pass through. For example "a b" becomes "a%20b" and a UTF-8 é
     * becomes "%C3%A9". An unknown charset name returns null.
     */
    public static String stringByAddingPercentEscapesUsingEncoding(String input, String encoding) {
        try {
            byte[] s = input.getBytes(encoding);
            StringBuilder sb = new StringBuilder(s.length);
            for (int i = 0; i < s.length; i++) {
                int c = s[i];
                // Java bytes are signed, so 0xC3 reads as -61; adding 256 restores 195 for the
                // range checks and the hex output.
                if (c < 0)
                    c += 256;

                if (c <= 32 || c >= 127 || c == '"' || c == '%' || c == '<' || c == '>' ||
                        c == '[' || c == '\\' || c == ']' || c == '^' || c == '`' ||
                        c == '{' || c == '|' || c == '}') {
                    sb.append(String.format("%%%02X", c));
                } else {
                    sb.append((char) c);
                }
            }

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * An inner class, so each cache keeps a reference to the enclosing SSBPNetUtility.
     */
    public class ImageLruCache implements ImageLoader.ImageCache {
        private final LruCache<String, Bitmap> mMemoryCache;

        public ImageLruCache() {
            // Capacity is counted in kilobytes: with a 256 MB heap, maxMemory is 262144 KB and the
            // cache keeps up to 32768 KB of bitmaps.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;

            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                public int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in kilobytes rather than
                    // number of items.
                    return bitmap.getByteCount() / 1024;
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            return mMemoryCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            mMemoryCache.put(url, bitmap);
        }
    }

    /**
     * Delivers the raw response body as bytes, with response caching turned off.
     */
    public class InputStreamRequest extends Request<byte[]> {
        /**
         * Guards mListener between cancel and deliverResponse, which can run on different threads.
         */
        private final Object mLock = new Object();

        private Response.Listener<byte[]> mListener;

        public InputStreamRequest(int method, String url, Response.Listener<byte[]> listener,
                                  Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            setShouldCache(false);
            mListener = listener;
        }

        public InputStreamRequest(String url, Response.Listener<byte[]> listener,
                                  Response.ErrorListener errorListener) {
            this(Method.GET, url, listener, errorListener);
        }

        @Override
        public void cancel() {
            super.cancel();
            synchronized (mLock) {
                // With the listener cleared, a response that arrives after cancel is dropped.
                mListener = null;
            }
        }

        @Override
        public void deliverResponse(byte[] response) {
            Response.Listener<byte[]> listener;
            synchronized (mLock) {
                listener = mListener;
            }
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // The body is passed on untouched; parseCacheHeaders still reads the headers into a
            // cache entry, though caching is off for this request.
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
