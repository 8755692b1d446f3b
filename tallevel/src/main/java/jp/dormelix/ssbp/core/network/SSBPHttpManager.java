/*
 * Sends SSBP API requests through one Volley queue held by a process-wide instance. Each call
 * reads the host, app key and decrypted secret key from the shared-preference cache and points the
 * request factory at that host. It drops the request with a log line when either key is empty, so
 * the caller's Call is never notified. The queue is created by the first call that passes these
 * checks, and every request gets the current timeout with no retries by default.
 */
package jp.dormelix.ssbp.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.concurrent.Executors;

import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.cache.SharePrefCache;
import jp.dormelix.ssbp.core.logger.LogUtil;

public class SSBPHttpManager {
  private static SSBPHttpManager instance;
  /**
   * Holds the application context rather than the caller's, so an Activity passed in is not kept
   * alive.
   */
  private final WeakReference<Context> mWeakContext;
  private RequestQueue mRequestQueue;
  private final SSBPRequestFactory mRequestFactory;
  private final SharePrefCache mSSBPCache;

  /**
   * Read on each call, so the setters below affect only requests sent afterwards; the defaults are
   * 60000 ms per attempt and zero retries.
   */
  private Integer TIMEOUT_MS = 60000;
  private Integer MAX_RETRY = 0;

  public SSBPHttpManager(Context context, SharePrefCache cache) {
    this.mRequestFactory = new SSBPRequestFactory();
    this.mWeakContext = new WeakReference<>(context.getApplicationContext());
    this.mSSBPCache = cache;
  }

  public static SSBPHttpManager getInstance(Context context) {
    if (instance == null) {
      synchronized (SSBPHttpManager.class) {
        if (instance == null) {
          // Only the first context and cache reach the constructor; later calls return the same
          // instance whatever context they pass.
          instance = new SSBPHttpManager(context, SSBPCache.getInstance(context));
        }
      }
    }
    // Runs on every getInstance call and sets the JVM-wide default for all HttpURLConnection
    // instances, not just this manager's.
    HttpURLConnection.setFollowRedirects(true);
    return instance;
  }

  public <T> void call(SSBPRequest<T> ssbpRequest, Call<T> call) {
    // Set before the key checks, so a rejected call still updates the shared factory's base URL.
    mRequestFactory.setBaseUrl(mSSBPCache.getString("csv_config:host", ""));
    String appKey = mSSBPCache.getString("csv_config:app_key", "");
    String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");

    if (TextUtils.isEmpty(appKey)) {
      LogUtil.e("AppKey must be not null");
      return;
    }

    if (TextUtils.isEmpty(secretKey)) {
      LogUtil.e("SecretKey must be not null");
      return;
    }
    synchronized (this) {
      // Whichever call variant gets here first fixes the queue; after that, the Cache argument of
      // the other variant is ignored.
      if (mRequestQueue == null) {
        mRequestQueue = Volley.newRequestQueue(mWeakContext.get());
      }
    }
    mRequestQueue.add(
            mRequestFactory.create(ssbpRequest, appKey, secretKey, call)
                    .setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
    );
  }

  public <T> void call(SSBPRequest<T> ssbpRequest, Cache cache, Call<T> call) {
    mRequestFactory.setBaseUrl(mSSBPCache.getString("csv_config:host", ""));
    String appKey = mSSBPCache.getString("csv_config:app_key", "");
    String secretKey = mSSBPCache.getDecrypt("csv_config:secret_key");

    if (TextUtils.isEmpty(appKey)) {
      LogUtil.e("AppKey must be not null");
      return;
    }

    if (TextUtils.isEmpty(secretKey)) {
      LogUtil.e("SecretKey must be not null");
      return;
    }
    synchronized (this) {
      if (mRequestQueue == null) {
        mRequestQueue = newVolleyRequestQueueForTest(cache);
      }
    }
    mRequestQueue.add(
            mRequestFactory.create(ssbpRequest, appKey, secretKey, call)
                    .setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
    );
  }

  public void setTIMEOUT_MS(Integer TIMEOUT_MS) {
    this.TIMEOUT_MS = TIMEOUT_MS;
  }

  public void setMAX_RETRY(Integer MAX_RETRY) {
    this.MAX_RETRY = MAX_RETRY;
  }

    /**
     * Uses the given cache, four network dispatcher threads and a single background thread for
     * delivery, so listeners run off the main thread; the queue is started before it is returned.
     */
    public RequestQueue newVolleyRequestQueueForTest(Cache cache) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        ExecutorDelivery delivery = new ExecutorDelivery(Executors.newSingleThreadExecutor());
        RequestQueue requestQueue = new RequestQueue(cache, network, 4, delivery);
        requestQueue.start();
        return requestQueue;
    }
}
