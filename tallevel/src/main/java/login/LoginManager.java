/*
 * Holds the process-wide login manager. It starts as a stub whose calls throw and is swapped for a
 * working one when a Builder from create is applied. The builder collects an optional request
 * queue, a token provider and a web authorize URL, and apply builds the session from them.
 */
package login;

import android.content.Context;

import app.auth.AuthorizeUrl;
import app.auth.EngineTokenProvider;

import com.android.volley.RequestQueue;

import java.util.HashMap;

public abstract class LoginManager
{
  /**
   * volatile so that other threads reading instance see the replacement made by apply.
   */
  public static volatile LoginManager instance = new UninitializedLoginManager();
  
  public static LoginManager.Builder create(Context context)
  {
    return new LoginManager.Builder(context, 0);
  }
  
  public static void setLogEnabled(boolean enabled)
  {
    UserLogger.verbose = enabled;
  }
  
  public abstract LoginApi2 getSession();
  
  public abstract boolean isLoggedIn();
  
  public static final class Builder
  {
    RequestQueue requestQueue = null;
    HashMap jidMap = new HashMap<>();
    HashMap jidWebMap = new HashMap<>();
    final Context appContext;
    
    private Builder(Context context)
    {
      // Only the application context is kept, whatever context is passed in.
      this.appContext = context.getApplicationContext();
    }
    
    Builder(Context context, int ignored)
    {
      this(context);
    }
    
    public final Builder setRequestQueue(RequestQueue queue)
    {
      this.requestQueue = queue;
      return this;
    }
    
    public final Builder setJidTokenProvider(EngineTokenProvider provider)
    {
      // The key is fixed, so calling this again replaces the earlier provider.
      this.jidMap.put("jid", provider);
      return this;
    }
    
    public final Builder setJidWebAuthorizeUrl(AuthorizeUrl url)
    {
      this.jidWebMap.put("jid_web", url);
      return this;
    }
    
    public final synchronized void apply()
    {
      // Once a working manager is installed, any later apply throws, whichever builder makes the
      // call.
      if (LoginManager.instance instanceof InitializedLoginManager) {
        throw new IllegalStateException("LoginManager already initialized!");
      }
      LoginManager.instance = new InitializedLoginManager(this);
    }
    
    public final Builder self()
    {
      return this;
    }
  }
}
