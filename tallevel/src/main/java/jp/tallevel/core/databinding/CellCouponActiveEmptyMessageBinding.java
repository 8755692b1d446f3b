package jp.tallevel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * The binding type that the side-menu lists name for their empty row (they inflate their data row for it).
 */
public abstract class CellCouponActiveEmptyMessageBinding extends ViewDataBinding {
  protected CellCouponActiveEmptyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
