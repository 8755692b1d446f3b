/*
 * Manages one user session on top of registered token providers. login exchanges an authorization
 * code for a token and fetches the member id. It then records the user id and a loggedIn flag in
 * shared preferences and stores the token in the token cache under an "authType/description" id.
 * getAccessToken reads that cached token back and refreshes it when it has expired. When the
 * stored data cannot be deserialized, it falls back to reauthenticate, which recovers a refresh
 * token from the raw stored text. logout cancels and clears every cached token and broadcasts a
 * logout event. Providers must be registered before any of these calls, and the blocking calls
 * throw when run on the main thread.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.MalformedJsonException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.raeserver.engine.RequestUtils;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;
import jp.co.valvilio.sdtd.user.tokendb.TokenCache;
import jp.co.valvilio.sdtd.user.tokendb.TokenData;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.AccessToken;
import app.auth.AuthorizeUrl;
import app.auth.TokenProvider;
import barcode.sdk.BarcodeSdk;
import fendadex.core.Md5Util;
import prefs.SharedPreferencesStore;

/** Service for handling user logins. */
final class LoginServiceImpl implements LoginApi2 {
  /**
   * Shared zero-length result that parseTokenList returns for an empty blob.
   */
  public static final String[] EMPTY_ARRAY = new String[0];

  /** Registered authorization providers */
  LinkedHashMap authProviders = new LinkedHashMap();
  /**
   * Maps authType to AuthorizeUrl for getAuthorizeUrl and getRedirectUri. Callers must register the authType
   * first, because a missing key makes get return null.
   */
  LinkedHashMap webAuthProviders = new LinkedHashMap();

  /** Backing store for tokens */
  TokenCache tokenCache;

  /** Request processing system */
  RequestQueue requestQueue;

  /** Application state for the user service */
  SharedPrefsLoginState loginState;
  /**
   * Used for broadcasts, SharedPreferencesStore and the extra Volley queue in login.
   */
  Context context;

  /**
   * Synchronized on this service, so it cannot overlap login; login calls it while already holding
   * that monitor, which Java's reentrant locking permits. Tokens are cancelled with their
   * providers before the cache is cleared, because cancelToken needs each entry's stored token
   * data. The logout broadcast is sent only when the flag was true, so repeated calls broadcast
   * once.
   */
  @Override
  public final synchronized void logout() throws LoginException {
    LoginServiceFactory.ensureNotMainThread();

    UserLogger.beginLog();
    try {
      UserLogger.logInfo(".logout()");

      /* first cancel whatever has to be cancelled, then clear the tokens from the app */
      cancelTokens(tokenCache.getAllTokens());

      /* clear ALL tokens */
      tokenCache.clearCache();

      /* set to logged out state */
      if (loginState.prefs.getBoolean("loggedIn", false)) {
        loginState.prefs.edit().putBoolean("loggedIn", false).commit();
        Intent intent = new Intent("com.rakuten.esd.sdk.events.user.logout");
        intent.putExtra("logoutMethod", "single");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
      }

    } catch (RuntimeException _ex) {
      // Runtime failures are logged and rethrown unchanged, and the finally block still closes
      // this log scope so the nesting depth returns to its earlier value.
      UserLogger.logException("LoginServiceImpl", "logout failed", _ex);
      throw _ex;
    } finally {
      UserLogger.endLog();
    }
  }

  /**
   * Returns the token for authType, in the order the step list below gives. needStore is true only
   * when the token did not come straight from the cache, so only new or refreshed tokens are
   * written back.
   */
  @Override
  public final AccessToken getAccessToken(String authType) throws VolleyError, LoginException {

    // Null is rejected before the thread check, so a null authType fails with NullPointerException
    // even on the main thread.
    if (authType == null) {
      throw new NullPointerException("Authtype must not be null");
    }
    LoginServiceFactory.ensureNotMainThread();

    /*
     * <pre>
     * 1. Check if user is logged in (throws if not)
     * 2. Use the cached access token; if it has expired, remove it and try to refresh it
     * 3. If no token could be obtained, log out and throw LoginException
     * 4. On token parsing failures, retry using the refresh token stored in the token data
     * </pre>
     */

    boolean needStore = false;
    UserLogger.beginLog();
    try {
      UserLogger.logInfo(".authRequest() using %s", new Object[] { authType });

      // Throws a bare LoginException when the loggedIn flag is false; it reaches the
      // LoginException handler below and is rethrown.
      ensureLoggedIn();

      // An unregistered authType throws IllegalArgumentException with no cause, so the handler
      // below rethrows it instead of reauthenticating.
      TokenProvider<?> prov = getAuthProvider(authType);

      /* lock in case we're running in parallel */
      synchronized (prov) {

        /* build token ID and fetch cached token */
        final String uniqueTokenId = String.format(Locale.ENGLISH, "%s/%s", authType, prov.getDescription());

        AccessToken token = null;

        // The id must match the one storeToken builds; for example authType "app" with description
        // "Main" gives "app/Main".
        TokenData tk = tokenCache.getToken(uniqueTokenId);
        if (tk != null) {
          UserLogger.logInfo("got cached token, id=%s", uniqueTokenId);

          SharedPreferencesStore s = new SharedPreferencesStore(this.context);

          // With the partner-login flag set, the cached token is returned without any expiry check
          // or refresh.
          if (s.getPartnerLoggedIn()) {
            token = new AccessToken(tk.getToken(), tk.getValidUntil(), prov.deserialize(tk.getTokenData()));
          } else {
            if (tk.isExpired() == false) {
              token = new AccessToken(tk.getToken(), tk.getValidUntil(), prov.deserialize(tk.getTokenData()));
            } else {
              UserLogger.logInfo("token expired -> refresh");
              // The expired entry is removed before refreshing, so if the refresh yields null the
              // cache no longer holds it.
              tokenCache.removeToken(tk.getTokenId());
              needStore = true;

              /* try refresh */
              token = refreshToken(tk, prov);

            }
          }
        } else {
          // With no cache entry there is nothing to refresh; token stays null and the user is
          // logged out below.
          needStore = true;
        }

        // Null here means either no cache entry or a failed refresh, and the session is ended
        // before the exception is thrown.
        if (token == null) {
          UserLogger.logError("account not supported, need manual login");
          logout(); // force logout
          throw new LoginException("Account not supported, need manual login.");
        }

        // storeToken cancels any unexpired entry with the same id before replacing it, and it
        // skips tokens that have already expired.
        if (needStore) {
          storeToken(authType, prov, token);
        }
        return token;
      }
    } catch (RuntimeException _ex) {
      // A RuntimeException whose cause is one of these three types comes from prov.deserialize on
      // the cached data. Only these causes trigger reauthenticate, which tries a refresh token
      // parsed out of the raw stored text. Any other runtime failure is rethrown.
      if (_ex.getCause() instanceof NumberFormatException ||
              _ex.getCause() instanceof IllegalStateException ||
              _ex.getCause() instanceof MalformedJsonException) {
        UserLogger.logException("LoginServiceImpl", "authRequest matches causes exception", _ex);
        return reauthenticate(authType);
      }
      UserLogger.logException("LoginServiceImpl", "authRequest failed runtime", _ex);
      // failed for another reason -> internal problem?
      throw _ex;
    } catch (LoginException _ex) {
      UserLogger.logException("LoginServiceImpl", "authRequest failed", _ex);
      throw _ex;
    } finally {
      UserLogger.endLog();
    }
  }

  @Override
  public final String getUserId() {
    // Null until login or setAccessToken stores an id; logout clears only the loggedIn flag, so
    // the last id stays readable afterwards.
    return loginState.prefs.getString("userId", null); // returns the stored value of the userId
  }

  /**
   * The default provider, the first one registered, is resolved before the log scope opens, so a
   * missing provider throws IllegalArgumentException without an entry from this method. Existing
   * tokens are cleared first, and then the code is exchanged for a token and the member id is
   * fetched. Only after both succeed are userId, loggedIn and the token stored and the events
   * broadcast.
   */
  @Override
  public final synchronized void login(String authorizationCode) throws VolleyError, LoginException {
    if (authorizationCode == null) {
      throw new NullPointerException("authorizationCode must not be null");
    }

    LoginServiceFactory.ensureNotMainThread();

    /* fetch provider identifier */
    String authType = getDefaultAuthType();

    /* get auth provider */
    TokenProvider<?> provider = getAuthProvider(authType);

    UserLogger.beginLog();
    try {
      UserLogger.logInfo(".login() of '%s'", new Object[] { authType });

      /**
       * Clear ALL tokens if we already had previously saved in cache
       */
      logout();

      UserLogger.logInfo("requesting token using '%s' [%s]", authType, provider.getClass().getSimpleName());

      // request the token
      AccessToken token = provider.fetchTokenByCode(requestQueue, authorizationCode);

      // fetch easyId
      RequestQueue requestQueue2 = Volley.newRequestQueue(this.context);
      // The extra queue serves this one call and is stopped in the finally block, whether or not
      // the fetch succeeds.
      String easyId;
      try {
        easyId = provider.fetchEasyId(requestQueue2, token.getToken());
      } finally {
        requestQueue2.stop();
      }

      // A null easyId leaves the user logged out and fails the login.
      if (easyId == null) {
        // loggedIn is already false from the earlier logout, so this call sends no logout
        // broadcast.
        logout();
        throw new LoginException("Member id could not be fetched.");
      }
      // userId is committed before loggedIn becomes true, so a reader that sees the flag set also
      // finds the id.
      loginState.prefs.edit().putString("userId", easyId).commit();
      // set status as logged in
      loginState.prefs.edit().putBoolean("loggedIn", true).commit();

      // store the token
      storeToken(authType, provider, token);

      // An empty but non-null id is stored and the login completes, but no easyid broadcast is
      // sent.
      if(!TextUtils.isEmpty(easyId)) {
        Intent oIntent = new Intent("com.rakuten.esd.sdk.events.user.easyid");
        oIntent.putExtra("easyid", easyId);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(oIntent);
      }

      Intent intent = new Intent("com.rakuten.esd.sdk.events.user.login");
      intent.putExtra("loginMethod", "password");
      LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

    } catch (VolleyError | RuntimeException _ex) {
      // A LoginException, including the one thrown above for a null id, is not caught here and
      // propagates without an entry from this handler.
      UserLogger.logException("LoginServiceImpl", "login failed", _ex);
      throw _ex;
    } finally {
      UserLogger.endLog();
    }
  }

  /**
   * A later call with the same authType replaces the entry. Unlike registerAuthProvider, the
   * format of authType is not checked.
   */
  public final void registerWebAuthProvider(String authType, AuthorizeUrl authProvider) {

    UserLogger.logInfo(".registerWebAuthProvider() '%s' -> %s",
            new Object[]{authType, authProvider.getClass().getSimpleName()});

    webAuthProviders.put(authType, authProvider);
  }

  /**
   * Installs an access token obtained elsewhere instead of running login. The cache is cleared
   * without cancelling tokens, and an active session is ended with a logout broadcast. No member
   * id is fetched: the given userId is stored, and its MD5 hex is saved as the hashed username and
   * used to clear the barcode SDK cache. The partner-login flag is also reset.
   */
  @Override
  public final void setAccessToken(String accessToken, String userId) throws LoginException, MainThreadException, JSONException {
    if (accessToken == null || userId == null) {
      throw new NullPointerException("access token and user id must not be null");
    }
    LoginServiceFactory.ensureNotMainThread();
    String authType = getDefaultAuthType();
    TokenProvider<?> provider = getAuthProvider(authType);

    UserLogger.beginLog();
    try {
      tokenCache.clearCache();

      if (loginState.prefs.getBoolean("loggedIn", false)) {
        loginState.prefs.edit().putBoolean("loggedIn", false).commit();
        Intent intent = new Intent("com.rakuten.esd.sdk.events.user.logout");
        intent.putExtra("logoutMethod", "single");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
      }
      TokenResult result = buildTokenResult(accessToken);

      long now = System.currentTimeMillis();
      // Validity is expires_in seconds plus a 60-second margin, converted to milliseconds past
      // now. If the parsed expires_in is the 0 written by buildTokenResult, that is (0 + 60) *
      // 1000 + now, or 60 seconds. The long cast keeps the product from overflowing int.
      long expires_in = (((long) result.getExpiresIn() + 60) * 1000) + now;
      AccessToken token = new AccessToken(result.getAccessToken(), expires_in, result);

      loginState.prefs.edit().putString("userId", userId).commit();

      // The hash is taken from the value just committed, which is the given userId.
      String hashedUsername = Md5Util.md5Hex(loginState.prefs.getString("userId", null));
      new SharedPreferencesStore(context).setHashedUsername(hashedUsername);
      BarcodeSdk.instance.clearCache(hashedUsername);
      //Set Manual Partner Login as False
      new SharedPreferencesStore(context).setPartnerLoggedIn(false);

      // The cache was just cleared, so storeToken finds no old entry to cancel here.
      storeToken(authType, provider, token);

      // loggedIn is set only after the token is stored, so an earlier failure leaves the user
      // logged out; unlike login, no login broadcast is sent.
      loginState.prefs.edit().putBoolean("loggedIn", true).commit();

    } catch (RuntimeException | JSONException _ex) {
      UserLogger.logException("LoginServiceImpl", "save access token failed", _ex);
      throw _ex;
    } finally {
      UserLogger.endLog();
    }
  }

  /**
   * Reads only webAuthProviders; providers added with registerAuthProvider are not consulted here
   * or in getRedirectUri.
   */
  @Override
  public final String getAuthorizeUrl(String authType) {
    AuthorizeUrl webAuthProvider = (AuthorizeUrl) this.webAuthProviders.get(authType);
    return webAuthProvider.buildUrl();

  }

  @Override
  public final String getRedirectUri(String authType) {
    AuthorizeUrl webAuthProvider = (AuthorizeUrl) this.webAuthProviders.get(authType);
    return webAuthProvider.getRedirectUri();

  }

  /**
   * Recovery path when the cached token data cannot be deserialized. The raw stored text is
   * scanned by parseTokenList, and refreshFromIds tries the first quoted value that is neither the
   * access token nor BEARER as a refresh token. On success the new token is cached; otherwise the
   * user is logged out. A RuntimeException caused by a VolleyError, which refreshFromIds throws on
   * network failure, becomes a LoginException with a fixed connection message, and the original is
   * not attached.
   */
  private AccessToken reauthenticate(String authType) throws LoginException {
    try {
      TokenProvider<?> prov = getAuthProvider(authType);

      /* lock in case we're running in parallel */
      synchronized (prov) {

        /* build token ID and fetch cached token */
        final String uniqueTokenId = String.format(Locale.ENGLISH, "%s/%s", authType, prov.getDescription());

        AccessToken token = null;

        TokenData t = tokenCache.getToken(uniqueTokenId);
        // A missing entry or missing data leaves token null, which leads to the logout below.
        if (t != null && t.getTokenData() != null) {

            final String[] potentialTokens = parseTokenList(t.getTokenData());
            token = refreshFromIds(prov, t, potentialTokens);

        }

        if (token == null) {
          UserLogger.logError("account not supported, need manual login");
          logout(); // force logout
          throw new LoginException("Account not supported, need manual login.");
        }

        // refreshFromIds has already removed the old entry, so storeToken finds nothing to cancel.
        storeToken(authType, prov, token);
        return token;
      }

    } catch (LoginException | RuntimeException _ex) {
      String errorMessage = "No active internet connection available!";
      if (_ex instanceof RuntimeException) {
        if (((RuntimeException) _ex).getCause() instanceof VolleyError) {
          throw new LoginException(errorMessage);
        }else{
          UserLogger.logException("LoginServiceImpl", "refresh failed runtime exception", _ex);
          // failed for another reason -> internal problem?
          throw _ex;
        }
      } else {
        UserLogger.logException("LoginServiceImpl", "refresh failed auth exception", _ex);
        throw _ex;
      }
    }
  }

  /**
   * Collects, left to right, every substring between a colon-quote pair and the next quote-comma
   * pair. For example {"a":"x","b":"y","c":1} yields [x, y]. A value followed by a closing brace
   * instead of a comma, as in {"a":"x"}, is not captured. Scanning stops once the offset reaches
   * the last two characters or either marker is missing, and null, empty or marker-free input
   * gives an empty array.
   */
  public static String[] parseTokenList(String tokenDataBlob) {
    if (tokenDataBlob == null || android.text.TextUtils.isEmpty(":\"") || android.text.TextUtils.isEmpty("\",")) {
      return new String[0];
    }
    String token = tokenDataBlob;
    int l = token.length();
    if (l == 0) {
      return LoginServiceImpl.EMPTY_ARRAY;
    }
    ArrayList<String> potentialTokens = new ArrayList<String>();
    int startOffset = 0;
    int rangeEnd = l - 2;
    while (true) {
      if (startOffset >= rangeEnd)
        break;
      int start = token.indexOf(":\"", startOffset);
      if (start < 0) {
        break;
      }
      start += 2;

      int end = token.indexOf("\",", start);
      if (end < 0) {
        break;
      }
      potentialTokens.add(token.substring(start, end));
      startOffset = end + 2;
    }
    if (potentialTokens.isEmpty()) {
      return new String[0];
    }
    return potentialTokens.toArray(new String[potentialTokens.size()]);
  }

  /**
   * Picks the first candidate that differs from the stored access token and from the literal
   * BEARER, and asks the provider to refresh with it; for candidates [access, BEARER, r1, r2] only
   * r1 is tried. Returns null when no candidate qualifies, when refresh is unsupported, or when a
   * non-Volley exception occurs.
   */
  private AccessToken refreshFromIds(TokenProvider<?> _provider, TokenData t, String[] potentialTokens) {

    String errorMessage = null;
    AccessToken token = null;

    if (potentialTokens == null || potentialTokens.length <= 0) {
      return token;
    }

    List<String> poss = new ArrayList<String>(Arrays.asList(potentialTokens));
    String refreshToken = null;
    for (String s : poss) {
      if (s.equals(t.getToken()) || s.equals("BEARER")) {
        continue;
      }
      refreshToken = s;
      break;
    }
    if (refreshToken == null) {
      return token;
    }

    UserLogger.logInfo("token expired -> refresh");
    UserLogger.logInfo("refresh token, id=%s", t.getTokenId());
    try {
      token = _provider.refreshTokenByString(requestQueue, refreshToken);
    } catch (UnsupportedOperationException _ex) {
      UserLogger.logInfo("refresh not supported");
      // not supported -> no refresh
    } catch (VolleyError error) {
      // The checks run in this order and the first matching type sets the message; a VolleyError
      // of none of these types is wrapped with a null message. The throw skips the removal below,
      // so the old cache entry is kept.
      if(error instanceof NetworkError) {
        errorMessage = "Cannot connect to Internet...Please check your connection!";
      } else if(error instanceof ServerError) {
        errorMessage = "The server could not be found. Please try again after some time!!";
      } else if(error instanceof AuthFailureError) {
        errorMessage = "Cannot connect to Internet...Please check your connection!";
      } else if(error instanceof ParseError) {
        errorMessage = "Parsing error! Please try again after some time!!";
      } else if(error instanceof NoConnectionError) {
        errorMessage = "Cannot connect to Internet...Please check your connection!";
      } else if(error instanceof TimeoutError) {
        errorMessage = "Connection TimeOut! Please check your internet connection.";
      }
      throw new RuntimeException(errorMessage, error);
    } catch (Exception _ex) {
      UserLogger.logError("error while auto refreshing token: %s", new Object[]{ _ex.getMessage() });
    }
    // Reached after success or a swallowed failure; the old entry is dropped even when token is
    // null, so a later getAccessToken finds no cache entry.
    tokenCache.removeToken(t.getTokenId());

    return token;
  }

  /**
   * The authType is the id prefix before the first '/'. Entries with unregistered types are not
   * cancelled, but logout still clears them.
   */
  private void cancelTokens(List<TokenData> alltokens) {
    UserLogger.logInfo("cancel all tokens");
    Iterator<TokenData> iterator = alltokens.iterator();
    while (iterator.hasNext()) {
      TokenData t = iterator.next();
      // extract authType
      String authType = t.getTokenId().split("/")[0];
      if (!this.authProviders.containsKey(authType)) { // accept only valid authType
        continue;
      }
      // cancel the token
      cancelToken(t, getAuthProvider(authType));
    }
  }

  /**
   * Deserializes the stored token data and lets the provider refresh it. Every exception,
   * including a deserialization error, is logged and turned into null, so none of them reach
   * getAccessToken's handler.
   */
  private <T> AccessToken refreshToken(TokenData t, TokenProvider<T> prov) {

    UserLogger.logInfo("refresh token, id=%s", t.getTokenId());

    try {
      T token = (T) prov.deserialize(t.getTokenData());
      return prov.refreshToken(requestQueue, token);
    } catch (UnsupportedOperationException _ex) {
      UserLogger.logInfo("refresh not supported");
    }
    catch (Exception _ex) {
      UserLogger.logError("error while refreshing token: %s", new Object[] {_ex.getMessage() });
    }
    return null;
  }

  /**
   * Revocation is best effort: an unsupported operation or any other exception is only logged, so
   * logout and storeToken carry on with their remaining work.
   */
  private void cancelToken(final TokenData t, TokenProvider _provider) {
    UserLogger.logInfo("cancel token, id=%s", new Object[] {t.getTokenId() });
    try {
      TokenResult token = _provider.deserialize(t.getTokenData());
      _provider.cancelToken(requestQueue, t.getToken(), token);
    } catch (UnsupportedOperationException _ex) {
      UserLogger.logInfo("cancel not supported");
      // not supported -> no cancel
    } catch (Exception _ex) {
      UserLogger.logError("error while cancelling token: %s", new Object[] {_ex.getMessage() });
    }
  }

  /**
   * Returns the first key in the LinkedHashMap's insertion order, and re-registering an existing
   * authType does not move it; an empty map throws IllegalArgumentException.
   */
  private String getDefaultAuthType() {
    if (authProviders.size() == 0) {
      throw new IllegalArgumentException("No authentication provider defined. Forgot to call LoginService.registerAuthProvider()?");
    }

    UserLogger.logInfo( "mAuthProvider size: "+authProviders.size());

    // the first registered provider is used as default

    authProviders.keySet().iterator().next();
    return (String) authProviders.keySet().iterator().next();
  }

  /**
   * Every provider lookup goes through here, so an unregistered authType fails with
   * IllegalArgumentException rather than yielding a null provider.
   */
  private TokenProvider<?> getAuthProvider(String authType) {
    if (!authProviders.containsKey(authType)) {
      throw new IllegalArgumentException(String.format(
              "No authentication provider defined for authType '%s'. Forgot to call LoginService.registerAuthProvider()?",
              new Object[] { authType }));
    }
    return (TokenProvider<?>) authProviders.get(authType);
  }

  /**
   * Writes under the same authType/description id that getAccessToken reads. An already expired
   * token is dropped without touching the cache. An unexpired old entry under that id is cancelled
   * with the provider before being replaced, while an expired old entry is not cancelled.
   */
  private synchronized void storeToken(String authType, TokenProvider<?> prov, AccessToken token) {

    final String uniqueId = String.format(Locale.ENGLISH, "%s/%s", authType, prov.getDescription());
    TokenData t = new TokenData(uniqueId, token.getToken(), ((TokenProvider) prov).serialize(token.getResult()), token.getValidUntil());

    if (t.isExpired()) {
      return; // expired already..
    }

    // check for old token and cancel
    TokenData tok = tokenCache.getToken(uniqueId);
    if (tok != null && !tok.isExpired()) {
      UserLogger.logInfo("found old token -> cancel");
      // this one should be removed
      cancelToken(tok, prov);
    }

    // storing new one
    UserLogger.logInfo("store new token, id=%s", uniqueId);
    tokenCache.setToken(t);
  }

  /**
   * Reads only the loggedIn preference; the token cache is not consulted.
   */
  private synchronized void ensureLoggedIn() throws LoginException {
    if (!loginState.prefs.getBoolean("loggedIn", false)) { // not logged in
      throw new LoginException();
    }
  }

  /**
   * No providers are registered here, so registerAuthProvider must be called before login,
   * setAccessToken or getAccessToken, which otherwise throw IllegalArgumentException.
   */
  public LoginServiceImpl(Context context, RequestQueue requestQueue, TokenCache tokenCache, SharedPrefsLoginState loginState) {
    this.context = context;
    this.requestQueue = requestQueue;
    this.tokenCache = tokenCache;
    this.loginState = loginState;
  }

  /**
   * authType must be non-empty and free of '/', because cancelTokens recovers it as the part of
   * the token id before the first slash; "app" is accepted, while "app/x" and "" are rejected. A
   * later call with the same authType replaces the provider but keeps its position for the default
   * choice.
   */
  public final void registerAuthProvider(String authType, TokenProvider<?> authProvider) {

    if (!(authType.length() > 0 && authType.indexOf('/') == -1)) {
      throw new IllegalArgumentException("Invalid format of authType");
    }

    UserLogger.logInfo(".registerAuthProvider() '%s' -> %s",
            new Object[] { authType, authProvider.getClass().getSimpleName() });

    // add as new provider
    authProviders.put(authType, authProvider);
  }

  /**
   * Wraps a bare access token in a JSON response with an empty refresh token and type, zero
   * expires_in, an empty scope and firstTime false. It then parses that JSON into a TokenResult
   * through the registered TokenResultDeserializer.
   */
  private static TokenResult buildTokenResult(String aToken)
          throws JSONException {

    JSONObject jTokenObj = new JSONObject();
    jTokenObj.put("access_token", aToken);
    jTokenObj.put("refresh_token", "");
    jTokenObj.put("token_type", "");
    jTokenObj.put("expires_in", 0);
    jTokenObj.put("scope", new HashSet());
    jTokenObj.put("firstTime", false);

    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(TokenResult.class, new RequestUtils.TokenResultDeserializer());
    Gson gson = gsonBuilder.create();

    return gson.fromJson(jTokenObj.toString(), TokenResult.class);
  }

}
