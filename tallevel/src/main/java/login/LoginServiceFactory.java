package login;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import jp.co.valvilio.sdtd.user.tokendb.TokenCache;

/** Factory of LoginService instances. */
public final class LoginServiceFactory {

  /**
   * Login calls block on the network, so they throw MainThreadException on the UI thread.
   */
  public static void ensureNotMainThread() {
    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      throw new MainThreadException();
    }
  }

  /** Creates a new instance of LoginService. */
  public static LoginApi2 createLoginService(Context aContext, RequestQueue aReqQueue, TokenCache aTokenCache) {
    // Each call builds a service with empty provider maps, so providers must be registered on that
    // instance.
    return new LoginServiceImpl(aContext, aReqQueue, aTokenCache, new SharedPrefsLoginState(aContext));
  }

  /** Creates a new instance of RequestQueue. */
  public static RequestQueue createRequestQueue() {
    // Set up the network to use HttpURLConnection as the HTTP client.
    Network network = new BasicNetwork(new HurlStack());

    // Instantiate the RequestQueue with the cache and network.
    RequestQueue reqQueue = new RequestQueue(new NoCache(), network);

    // Start the queue
    reqQueue.start();
    // Already started. NoCache keeps no HTTP responses.
    return reqQueue;
  }
}
