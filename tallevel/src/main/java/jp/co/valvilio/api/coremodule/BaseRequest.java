/*
 * Builds Volley requests whose method, URL, headers and form body are set after construction and
 * read back through Volley's overridden getters. Subclasses only turn the reply text into a
 * result. parseNetworkResponse decodes the bytes with the reply's charset and calls
 * parseResponse(String). A thrown exception becomes an error response for the error listener. A
 * result reaches the listener through deliverResponse. All setters belong before queue(), because
 * Volley reads these values once the request is in the queue.
 */
package jp.co.valvilio.api.coremodule;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the SDK's API requests. Method, URL, headers and form body are set after construction,
 * the URL either whole or as a domain and a path, and the body is parsed through
 * {@link #parseResponse(String)}.
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private int method = Method.GET;
    private String url;
    private String domain;
    private String urlPath;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * A LinkedHashMap keeps the form fields in the order they were set, so the encoded body lists
     * them in that order.
     */
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    protected BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Volley asks getMethod and getUrl, which read the fields below, so the GET and null given
        // here are not what the request reports.
        super(Method.GET, null, errorListener);
        this.listener = listener;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBodyParam(String name, Object value) {
        // The value is stored through String.valueOf, so an int such as 3 is sent as "3" and a
        // null object as the text "null".
        bodyParams.put(name, String.valueOf(value));
    }

    @Override
    public int getMethod() {
        return method;
    }

    /**
     * A whole URL wins; otherwise the domain and the path are joined with exactly one '/'.
     */
    @Override
    public String getUrl() {
        if (url != null || domain == null) {
            return url;
        }
        if (urlPath == null) {
            return domain;
        }
        String base = domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
        return base + (urlPath.startsWith("/") ? urlPath : "/" + urlPath);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // Null for an empty map means Volley encodes no form body at all.
        return bodyParams.isEmpty() ? null : bodyParams;
    }

    @Override
    public BaseRequest<T> setTag(Object tag) {
        super.setTag(tag);
        return this;
    }

    /**
     * Returns the same request, so setTag or other calls can follow in one chain.
     */
    public BaseRequest<T> queue(RequestQueue queue) {
        queue.add(this);
        return this;
    }

    protected String getResponseCharset(NetworkResponse response) {
        // Takes the charset from the reply's Content-Type header, and UTF-8 when it names none.
        return HttpHeaderParser.parseCharset(response.headers, "UTF-8");
    }

    protected T parseResponse(NetworkResponse response) throws Exception {
        return parseResponse(new String(response.data, getResponseCharset(response)));
    }

    protected abstract T parseResponse(String responseData) throws Exception;

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The null cache entry keeps Volley from writing the reply to its cache.
            return Response.success(parseResponse(response), null);
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener may be null; the result is then dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
