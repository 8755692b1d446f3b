/*
 * Gives typed access to the membership_gift_point layout: three TextViews (pointHistory,
 * pointNumber and pointUnit) and a LinearLayout, rootLayout. No variables are declared, so callers
 * write the point texts straight into these views. The concrete subclass finds the four views and
 * passes them in this order. inflate and bind forward to the data binding library with this layout
 * id and the default component.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for membership_gift_point.
 */
public abstract class MembershipGiftPointBinding extends ViewDataBinding {
  @NonNull
  public final TextView pointHistory;

  @NonNull
  public final TextView pointNumber;

  @NonNull
  public final TextView pointUnit;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Parameter order must match the subclass's call, since the three TextViews share a type and a
   * swap would still compile.
   */
  protected MembershipGiftPointBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView pointHistory, TextView pointNumber, TextView pointUnit, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointHistory = pointHistory;
    this.pointNumber = pointNumber;
    this.pointUnit = pointUnit;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static MembershipGiftPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MembershipGiftPointBinding>inflateInternal(inflater, R.layout.membership_gift_point, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MembershipGiftPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MembershipGiftPointBinding bind(@NonNull View view) {
    return (MembershipGiftPointBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.membership_gift_point);
  }
}
