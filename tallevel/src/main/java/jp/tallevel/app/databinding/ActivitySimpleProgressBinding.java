/*
 * Gives typed entry points to the activity_simple_progress layout, which has no views referenced
 * by id and no variables. Both inflate overloads end in the data binding library's inflateInternal
 * with this layout id and the default binding component. The one-argument form passes a null
 * parent and does not attach. bind wraps a view already inflated from the same layout.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for activity_simple_progress.
 */
public abstract class ActivitySimpleProgressBinding extends ViewDataBinding {
  protected ActivitySimpleProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySimpleProgressBinding>inflateInternal(inflater, R.layout.activity_simple_progress, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySimpleProgressBinding bind(@NonNull View view) {
    return (ActivitySimpleProgressBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_simple_progress);
  }
}
