/*
 * Gives typed access to the cell_rakuten_logout layout and exposes its logoutButton as a plain
 * View. Without a cast, callers can attach only View-level behaviour such as click listeners. The
 * concrete subclass finds the view and passes it to the constructor. inflate and bind forward to
 * the data binding library with this layout id and the default component.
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
 * Binding for cell_rakuten_logout.
 */
public abstract class CellRakutenLogoutBinding extends ViewDataBinding {
  @NonNull
  public final View logoutButton;

  protected CellRakutenLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View logoutButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoutButton = logoutButton;
  }

  @NonNull
  public static CellRakutenLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CellRakutenLogoutBinding>inflateInternal(inflater, R.layout.cell_rakuten_logout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellRakutenLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellRakutenLogoutBinding bind(@NonNull View view) {
    return (CellRakutenLogoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cell_rakuten_logout);
  }
}
