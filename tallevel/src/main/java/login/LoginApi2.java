/*
 * Declares the session that LoginManager.getSession hands out; InitializedLoginManager builds it
 * through LoginServiceFactory and registers the token and web authorize providers on it before any
 * caller can reach it.
 */
package login;

import com.android.volley.VolleyError;

import org.json.JSONException;

import app.auth.AccessToken;

/**
 * Only getAccessToken, logout, login and setAccessToken declare checked exceptions. Their
 * callers must handle MainThreadException and LoginException.
 */
public abstract interface LoginApi2
{
  public abstract AccessToken getAccessToken(String authType)
    throws VolleyError, LoginException, MainThreadException;
  
  public abstract String getUserId();
  
  public abstract String getRedirectUri(String authType);
  
  public abstract String getAuthorizeUrl(String authType);
  
  public abstract void logout()
    throws VolleyError, LoginException, MainThreadException;
  
  /**
   * Takes an authorization code, whereas setAccessToken takes an already issued token and its user
   * ID instead.
   */
  public abstract void login(String authorizationCode)
    throws VolleyError, LoginException, MainThreadException;
  
  public abstract void setAccessToken(String accessToken, String userId)
    throws LoginException, MainThreadException, JSONException;
}
