/*
 * Holds typed references to the seven tagged views of the fragment_user_update_startup_standard
 * layout, and offers static factories that either inflate that layout or attach to a root that is
 * already inflated. Every factory ends in ViewDataBinding, which maps the view tree and returns
 * the concrete subclass; that subclass fills the fields through the protected constructor. The
 * non-deprecated overloads only add DataBindingUtil's default binding component before delegating.
 * Use inflate when the view is being created and bind when the view already exists.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.tallevel.app.R;
import jp.tallevel.webview.ui.MGReWebView;

/**
 * Abstract so that the layout-specific subclass supplies the views; each field is final and is set
 * once in the constructor.
 */
public abstract class FragmentUserUpdateStartupStandardBinding extends ViewDataBinding {
  @NonNull
  public final MGReWebView accountLoadWebView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final TextView message1;

  @NonNull
  public final TextView message2;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView termText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each view arrives already cast by the subclass, and _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected FragmentUserUpdateStartupStandardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MGReWebView accountLoadWebView, AppBarLayout appBarLayout2,
      TextView message1, TextView message2, Button startButton, TextView termText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLoadWebView = accountLoadWebView;
    this.appBarLayout2 = appBarLayout2;
    this.message1 = message1;
    this.message2 = message2;
    this.startButton = startButton;
    this.termText = termText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentUserUpdateStartupStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserUpdateStartupStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attachToRoot go straight to layout inflation, so a null parent with attachToRoot
    // false gives a detached view tree.
    return ViewDataBinding.<FragmentUserUpdateStartupStandardBinding>inflateInternal(inflater, R.layout.fragment_user_update_startup_standard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserUpdateStartupStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserUpdateStartupStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so layout parameters that a parent would supply
    // are not applied here.
    return ViewDataBinding.<FragmentUserUpdateStartupStandardBinding>inflateInternal(inflater, R.layout.fragment_user_update_startup_standard, null, false, component);
  }

  public static FragmentUserUpdateStartupStandardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserUpdateStartupStandardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this same layout.
    return (FragmentUserUpdateStartupStandardBinding)bind(component, view, R.layout.fragment_user_update_startup_standard);
  }
}
