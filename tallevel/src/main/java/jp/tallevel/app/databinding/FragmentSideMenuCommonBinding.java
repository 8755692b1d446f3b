/*
 * Gives typed access to the fragment_side_menu_common layout, whose only id-referenced view is
 * recyclerView. The layout declares no variables, so callers supply any list content through
 * recyclerView itself. The concrete subclass finds the view and passes it in. inflate and bind
 * forward to the data binding library with this layout id and the default binding component, and
 * the one-argument inflate uses a null parent without attaching.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for fragment_side_menu_common.
 */
public abstract class FragmentSideMenuCommonBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentSideMenuCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentSideMenuCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSideMenuCommonBinding>inflateInternal(inflater, R.layout.fragment_side_menu_common, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSideMenuCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSideMenuCommonBinding bind(@NonNull View view) {
    return (FragmentSideMenuCommonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_side_menu_common);
  }
}
