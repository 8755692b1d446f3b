/*
 * Gives typed access to the views of activity_progress_modal: a toolbar and a progress layout,
 * held as a plain View. The inflate methods inflate that layout through data binding; bind wraps a
 * view already inflated from it.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for activity_progress_modal.
 */
public abstract class ActivityProgressModalBinding extends ViewDataBinding {
  @NonNull
  public final View progressLayout;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityProgressModalBinding(Object _bindingComponent, View _root, int _localFieldCount, View progressLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityProgressModalBinding>inflateInternal(inflater, R.layout.activity_progress_modal, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityProgressModalBinding bind(@NonNull View view) {
    return (ActivityProgressModalBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_progress_modal);
  }
}
