/*
 * Holds typed references to the views of activity_main: the toolbar, bottom navigation, drawer
 * with its side-menu view and menu list, and the progress views. The Impl subclass finds them by
 * id and passes them through the protected constructor into final fields. inflate creates the
 * layout with the default binding component, and bind wraps a view already inflated from it.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import jp.tallevel.app.R;
import jp.tallevel.app.sidemenu.ui.SideMenuNavigationView;

/**
 * Binding for activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Typed as DrawerLayout, so callers can open and close the drawer without a cast.
   */
  @NonNull
  public final DrawerLayout mainDrawer;

  @NonNull
  public final RecyclerView navMenuItems;

  /**
   * The app's own SideMenuNavigationView type, taken from its sidemenu.ui package.
   */
  @NonNull
  public final SideMenuNavigationView mainDrawerNavigation;

  /**
   * Bound from the id coordinator_layout, whose snake_case form differs from this field's name.
   */
  @NonNull
  public final View coordinatorLayout;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final View progressLayout;

  /**
   * Each argument lands in the field of the same name, so the Impl must pass views in this order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, BottomNavigationView bottomNavigation, DrawerLayout mainDrawer, RecyclerView navMenuItems, SideMenuNavigationView mainDrawerNavigation, View coordinatorLayout, ProgressBar progressIndicator, View progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.bottomNavigation = bottomNavigation;
    this.mainDrawer = mainDrawer;
    this.navMenuItems = navMenuItems;
    this.mainDrawerNavigation = mainDrawerNavigation;
    this.coordinatorLayout = coordinatorLayout;
    this.progressIndicator = progressIndicator;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from activity_main, the id for which the mapper
    // builds this type's Impl.
    return (ActivityMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
  }
}
