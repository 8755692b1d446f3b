/*
 * Holds the private shared-preferences file where LoginServiceImpl keeps the loggedIn flag and
 * userId; callers read and edit prefs directly.
 */
package login;

import android.content.Context;
import android.content.SharedPreferences;

/** Persistent state backed by Android's shared preferences. */
final class SharedPrefsLoginState implements LoginState {
  final SharedPreferences prefs;

  public SharedPrefsLoginState(Context aContext) {
    this.prefs = aContext.getSharedPreferences("jp.co.valvilio.sdtd.user.login_state",
            Context.MODE_PRIVATE);
  }
}
