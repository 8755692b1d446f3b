/*
 * Gives typed access to the walkthrough_activity layout: a ViewPager2, container, for the pages, a
 * Button, nextButton, a PageIndicatorView, pagerIndicator, and progressLayout and
 * coordinatorLayout typed as plain Views. No variables are declared, so callers drive paging and
 * visibility through these fields. The concrete subclass finds each view and passes them in
 * constructor order. inflate and bind forward to the data binding library with this layout id and
 * the default component.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.ui.view.PageIndicatorView;

/**
 * Binding for walkthrough_activity.
 */
public abstract class WalkthroughActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 container;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final PageIndicatorView pagerIndicator;

  @NonNull
  public final View progressLayout;

  /**
   * Exposed as coordinatorLayout, while the concrete subclass looks it up under the layout id
   * coordinator_layout.
   */
  @NonNull
  public final View coordinatorLayout;

  protected WalkthroughActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 container, Button nextButton, PageIndicatorView pagerIndicator, View progressLayout, View coordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.nextButton = nextButton;
    this.pagerIndicator = pagerIndicator;
    this.progressLayout = progressLayout;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WalkthroughActivityBinding>inflateInternal(inflater, R.layout.walkthrough_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WalkthroughActivityBinding bind(@NonNull View view) {
    return (WalkthroughActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.walkthrough_activity);
  }
}
