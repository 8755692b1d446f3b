/*
 * Gives typed access to the restore layout: two EditText fields, code and pin, and restoreButton
 * as a plain View. No variables are declared, so callers read the entered text from the fields and
 * attach click handling to the button themselves. The concrete subclass finds the views. inflate
 * and bind forward to the data binding library with this layout id and the default component.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for restore.
 */
public abstract class RestoreBinding extends ViewDataBinding {
  @NonNull
  public final EditText code;

  @NonNull
  public final EditText pin;

  @NonNull
  public final View restoreButton;

  protected RestoreBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText code, EditText pin, View restoreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.code = code;
    this.pin = pin;
    this.restoreButton = restoreButton;
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RestoreBinding>inflateInternal(inflater, R.layout.restore, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RestoreBinding bind(@NonNull View view) {
    return (RestoreBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.restore);
  }
}
