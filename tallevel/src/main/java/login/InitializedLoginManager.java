/*
 * Builds the live login session from a LoginManager.Builder. It takes the supplied request queue
 * or a new one, creates the default token cache and asks the factory for the session. It then
 * registers every token provider and web authorize URL collected in the builder under its map key.
 */
package login;

import com.android.volley.RequestQueue;

import java.util.Map;
import java.util.Set;

import app.auth.AuthorizeUrl;
import app.auth.TokenProvider;

import jp.co.valvilio.sdtd.user.tokendb.TokenCache;
import jp.co.valvilio.sdtd.user.tokendb.TokenCacheUtils;

final class InitializedLoginManager
  extends LoginManager
{
  private final LoginApi2 session;
  
  InitializedLoginManager(LoginManager.Builder builder)
  {
    RequestQueue requestQueue = builder.requestQueue;
    // A null queue means none was set on the builder, so the factory creates one.
    RequestQueue queue = requestQueue == null ? LoginServiceFactory.createRequestQueue() : requestQueue;
    TokenCache cache = TokenCacheUtils.createDefaultCache(builder.appContext);
    this.session = LoginServiceFactory.createLoginService(builder.appContext, queue, cache);
    for (Map.Entry entry : (Set<Map.Entry>) builder.jidMap.entrySet())
    {
      String key = (String) entry.getKey();
      TokenProvider value = (TokenProvider) entry.getValue();
      ((LoginServiceImpl) this.session).registerAuthProvider(key, value);
    }
    for (Map.Entry entry : (Set<Map.Entry>) builder.jidWebMap.entrySet())
    {
      String key = (String) entry.getKey();
      AuthorizeUrl value = (AuthorizeUrl) entry.getValue();
      ((LoginServiceImpl) this.session).registerWebAuthProvider(key, value);
    }
  }
  
  @Override
  public final boolean isLoggedIn()
  {
    // Login state is read from the session's preferences under loggedIn and defaults to false when
    // never written.
    return ((LoginServiceImpl)this.session).loginState.prefs.getBoolean("loggedIn", false);
  }
  
  @Override
  public final LoginApi2 getSession()
  {
    return this.session;
  }
}
