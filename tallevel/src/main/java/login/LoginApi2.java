package login;

import com.android.volley.VolleyError;

import org.json.JSONException;

import app.auth.AccessToken;

/**
 * Only fetchResponse, logout, requestRefresh and setValue declare checked exceptions. Their
 * callers must handle MainThreadException and LoginException.
 */
public abstract interface LoginApi2
{
  public abstract AccessToken fetchResponse(String name)
    throws VolleyError, LoginException, MainThreadException;
  
  public abstract String getToken();
  
  public abstract String getTokenFor(String name);
  
  public abstract String getValue(String key);
  
  public abstract void logout()
    throws VolleyError, LoginException, MainThreadException;
  
  public abstract void requestRefresh(String name)
    throws VolleyError, LoginException, MainThreadException;
  
  public abstract void setValue(String key, String value)
    throws LoginException, MainThreadException, JSONException;
}
