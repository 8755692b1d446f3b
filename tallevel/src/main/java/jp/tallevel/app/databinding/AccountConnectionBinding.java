/*
 * Holds typed references to the views of the account_connection layout, found by the Impl subclass
 * and passed up through the protected constructor into final fields. The static inflate methods
 * create the layout with the default binding component and return its binding, while bind wraps a
 * view already inflated from this layout. Only birthDate and the two EditTexts carry a narrower
 * type; every other view is a plain View, so anything beyond View needs a cast.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for account_connection.
 */
public abstract class AccountConnectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthDate;

  @NonNull
  public final View birthDateClearButton;

  @NonNull
  public final View guestStart;

  @NonNull
  public final EditText idEditText;

  @NonNull
  public final View loginHelpButton;

  @NonNull
  public final View mainLayout;

  @NonNull
  public final View newAccount;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final View passwordRemainder;

  @NonNull
  public final View progress;

  @NonNull
  public final View progressBase;

  @NonNull
  public final View registerButton;

  protected AccountConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView birthDate, View birthDateClearButton, View guestStart, EditText idEditText, View loginHelpButton, View mainLayout, View newAccount, EditText passwordEditText, View passwordRemainder, View progress, View progressBase, View registerButton) {
    // The Impl passes a local field count of 0, as it observes no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.birthDate = birthDate;
    this.birthDateClearButton = birthDateClearButton;
    this.guestStart = guestStart;
    this.idEditText = idEditText;
    this.loginHelpButton = loginHelpButton;
    this.mainLayout = mainLayout;
    this.newAccount = newAccount;
    this.passwordEditText = passwordEditText;
    this.passwordRemainder = passwordRemainder;
    this.progress = progress;
    this.progressBase = progressBase;
    this.registerButton = registerButton;
  }

  @NonNull
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal hands back the binding that the mapper builds for account_connection.
    return ViewDataBinding.<AccountConnectionBinding>inflateInternal(inflater, R.layout.account_connection, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated detached, so no parent layout params
    // are applied to it.
    return inflate(inflater, null, false);
  }

  public static AccountConnectionBinding bind(@NonNull View view) {
    // The cast holds only when the view came from account_connection, the id for which the mapper
    // returns this type's Impl.
    return (AccountConnectionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_connection);
  }
}
