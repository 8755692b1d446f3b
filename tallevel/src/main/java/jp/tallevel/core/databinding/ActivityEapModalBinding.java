/*
 * Gives typed access to the views of the activity_eap_modal layout, of which only the toolbar is
 * exposed. The inflate methods inflate that layout through data binding and return its binding;
 * bind wraps a view already inflated from it.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for activity_eap_modal.
 */
public abstract class ActivityEapModalBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected ActivityEapModalBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEapModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityEapModalBinding>inflateInternal(inflater, R.layout.activity_eap_modal, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEapModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityEapModalBinding bind(@NonNull View view) {
    return (ActivityEapModalBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_eap_modal);
  }
}
