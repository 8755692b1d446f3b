/*
 * Gives typed access to the two views of the membership_my_page layout, a text view and the root
 * linear layout, plus static factories that inflate that layout or wrap an existing root view.
 * Each path reaches ViewDataBinding, which builds the concrete subclass; the non-deprecated
 * overloads only supply DataBindingUtil's default component first.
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

public abstract class MembershipMyPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView myPage;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Both views are supplied already cast by the subclass and stay fixed for the life of the
   * binding.
   */
  protected MembershipMyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myPage, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myPage = myPage;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static MembershipMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MembershipMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent only provides layout parameters unless attachToRoot is true, in which case the
    // inflated tree is also added to it.
    return ViewDataBinding.<MembershipMyPageBinding>inflateInternal(inflater, R.layout.membership_my_page, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipMyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MembershipMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the call above, with no parent and no attaching.
    return ViewDataBinding.<MembershipMyPageBinding>inflateInternal(inflater, R.layout.membership_my_page, null, false, component);
  }

  public static MembershipMyPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembershipMyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails unless view is the root of membership_my_page.
    return (MembershipMyPageBinding)bind(component, view, R.layout.membership_my_page);
  }
}
