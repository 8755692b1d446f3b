/*
 * Gives typed access to the cell_side_menu_item layout, whose only id-referenced view is the
 * TextView label. The layout declares no variables, so callers set its text directly on label. The
 * constructor receives the view found by the subclass. inflate and bind forward to the data
 * binding library with this layout id and the default component, and the one-argument inflate
 * attaches to no parent.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for cell_side_menu_item.
 */
public abstract class CellSideMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  protected CellSideMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  @NonNull
  public static CellSideMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CellSideMenuItemBinding>inflateInternal(inflater, R.layout.cell_side_menu_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellSideMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellSideMenuItemBinding bind(@NonNull View view) {
    return (CellSideMenuItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cell_side_menu_item);
  }
}
