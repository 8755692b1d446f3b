/*
 * Placeholder installed before setup: both methods throw IllegalStateException, so any use of the
 * login manager before a Builder's apply fails at once.
 */
package login;

final class UninitializedLoginManager
  extends LoginManager
{
  @Override
  public final LoginApi2 getSession()
  {
    throw new IllegalStateException("Not initialized! Forgot to call " + LoginManager.class.getName() + ".initialize(...) and .apply()?");
  }
  
  @Override
  public final boolean isLoggedIn()
  {
    throw new IllegalStateException("Not initialized! Forgot to call " + LoginManager.class.getName() + ".initialize(...) and .apply()?");
  }
}
