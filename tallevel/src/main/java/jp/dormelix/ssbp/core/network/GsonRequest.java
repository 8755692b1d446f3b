/*
 * Volley request that sends an object as a JSON body and parses the JSON reply into a given class
 * with Gson, logging both. Instances come only from Builder.build, which resolves the final URL.
 * Volley then calls getHeaders and getBody to send, parseNetworkResponse to decode, and
 * deliverResponse or deliverError to hand the result to the listeners. One Gson instance both
 * serializes the body and deserializes the reply, and it reads Date fields as UTC text.
 */
package jp.dormelix.ssbp.core.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.logger.Logger;

public class GsonRequest<T> extends JsonRequest<T> {
  private final Response.Listener<T> mResponseListener;
  private final Class<T> mResponseClazz;
  private final Gson mGson;
  private final Map<String, String> mHeaders;
  private final Object mRequestObjBody;

  private GsonRequest(int method,
                      String url, Object requestObjBody, Class<T> clazzResponse,
                      Map<String, String> headers,
                      Response.Listener<T> response,
                      Response.ErrorListener errorListener) {
    // The body string passed up is null because getBody below produces the bytes from
    // mRequestObjBody instead.
    super(method, url, null, response, errorListener);
    mGson = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
              SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
              format.setTimeZone(TimeZone.getTimeZone("UTC"));
              String date = json.getAsString();
              try {
                return format.parse(date);
              } catch (Exception e) {
                throw new JsonParseException(e.getMessage());
              }
            })
            .create();
    this.mResponseClazz = clazzResponse;
    this.mHeaders = headers;
    this.mRequestObjBody = requestObjBody;
    this.mResponseListener = response;
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // Given headers replace Volley's defaults entirely rather than being merged with them.
    return mHeaders != null ? mHeaders : super.getHeaders();
  }

  @Override
  public byte[] getBody() {
    String data = mGson.toJson(mRequestObjBody);
    try {
      Logger.i("[Request] [%s] [API = %s]", getMethodName(), getUrl());
      LogUtil.json(data);
      return data == null ? null : data.getBytes("utf-8");
    } catch (UnsupportedEncodingException uee) {
      LogUtil.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
              data, "utf-8");
      return null;
    }
  }

  @Override
  public void deliverResponse(T response) {
    mResponseListener.onResponse(response);
  }

  @Override
  public void deliverError(VolleyError error) {
    // The error listener runs first and logging follows. A ParseError from parseNetworkResponse
    // carries its JsonSyntaxException as cause, so it takes the first branch and logs the message;
    // other errors log the status code and body only when the server actually replied.
    super.deliverError(error);
    if (error.getCause() instanceof JsonSyntaxException) {
      Logger.e("[Response] [%s] [API = %s], \n\n [Error =\n %s \n]",
              getMethodName(), getUrl(), error.getMessage());
    }else {
      if (error.networkResponse != null) {
        Logger.i("[Response] [%s] [API = %s], [code= %s]",
                getMethodName(), getUrl(), error.networkResponse.statusCode);
        Logger.json(new String(error.networkResponse.data));
      }
    }
  }

  @Override
  public Response<T> parseNetworkResponse(NetworkResponse response) {
    try {
      // The charset comes from the Content-Type header via HttpHeaderParser.
      String json = new String(
              response.data,
              HttpHeaderParser.parseCharset(response.headers)
      );
      Logger.i("[Response] [%s] [API = %s]", getMethodName(), getUrl());
      Logger.json(json);
      // Cache headers are passed along so Volley can store the reply under its usual cache rules.
      return Response.success(
              mGson.fromJson(json, mResponseClazz),
              HttpHeaderParser.parseCacheHeaders(response)
      );
    } catch (UnsupportedEncodingException e) {
      // Either failure becomes a ParseError, which Volley then hands to deliverError.
      return Response.error(new ParseError(e));
    } catch (JsonSyntaxException e) {
      return Response.error(new ParseError(e));
    }
  }

  private String getMethodName() {
    String method = null;
    // Methods other than these four leave the name null, which then shows as null in the log
    // lines.
    switch (getMethod()) {
      case Request.Method.GET:
        method = "GET";
        break;
      case Request.Method.PUT:
        method = "PUT";
        break;
      case Request.Method.DELETE:
        method = "DELETE";
        break;
      case Request.Method.POST:
        method = "POST";
        break;
    }
    return method;
  }

  public static class Builder<R> {
    private String baseUrl;
    private String endpoint;
    private String url;
    private Class<R> clazz;
    private Map<String, String> headers;
    private Response.Listener<R> response;
    private Response.ErrorListener error;
    private Object requestBody;
    private int method;

    public Builder<R> setMethod(int method) {
      this.method = method;
      return this;
    }

    public Builder<R> setBaseUrl(String domain) {
      this.baseUrl = domain;
      return this;
    }

    public Builder<R> setEndpoint(String endpoint) {
      this.endpoint = endpoint;
      return this;
    }

    public Builder<R> setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder<R> setHeaders(Map<String, String> headers) {
      this.headers = headers;
      return this;
    }

    public Builder<R> setError(final Response.ErrorListener error) {
      this.error = error;
      return this;
    }

    public Builder<R> setResponse(final Response.Listener<R> response) {
      this.response = response;
      return this;
    }

    public Builder<R> setResponseClazz(Class<R> clazz) {
      this.clazz = clazz;
      return this;
    }

    public int getMethod() {
      return method;
    }

    public Builder<R> setBody(Object data) {
      this.requestBody = data;
      return this;
    }

    public GsonRequest<R> build() {
      // A url starting with http is used as it is, and baseUrl and endpoint are ignored. Otherwise
      // a non-empty baseUrl is joined to endpoint by plain concatenation with no separator added,
      // so baseUrl "h/" and endpoint "x" give "h/x".
      if (this.url == null || this.url.isEmpty() || !this.url.startsWith("http")) {
        if (this.baseUrl != null) {
          // An empty baseUrl skips joining and builds with url as it stands, even when that is
          // null or relative.
          if (this.baseUrl.isEmpty()) {
            return new GsonRequest<>(
                    method,
                    this.url,
                    this.requestBody,
                    this.clazz,
                    this.headers,
                    this.response,
                    this.error
            );
          }
          if (this.endpoint != null && !this.endpoint.isEmpty()) {
            // The join is stored back in url; a later build on this builder reuses it if it starts
            // with http, or else rebuilds the same join.
            this.url = this.baseUrl + this.endpoint;
          } else {
            throw new IllegalArgumentException("Endpoint must be not null");
          }
        } else {
          throw new IllegalArgumentException("url or baseUrl must be not null");
        }
      }
      return new GsonRequest<>(
              method,
              this.url,
              this.requestBody,
              this.clazz,
              this.headers,
              this.response,
              this.error
      );
    }
  }
}
