/*
 * Gives typed access to the views of the activity_version layout, of which only the toolbar is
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
 * Binding for activity_version.
 */
public abstract class ActivityVersionBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected ActivityVersionBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityVersionBinding>inflateInternal(inflater, R.layout.activity_version, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityVersionBinding bind(@NonNull View view) {
    return (ActivityVersionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_version);
  }
}
