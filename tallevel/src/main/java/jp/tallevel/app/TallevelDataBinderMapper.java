/*
 * Resolves a layout resource id to the binding object that wraps an inflated view of that layout,
 * as the data-binding runtime asks for it. The single-view getDataBinder compares the id against
 * each known layout in turn and builds the matching Impl class, whose constructor finds the views
 * by id and schedules a rebind. Layouts whose bindings live in the core databinding package
 * resolve here as well. The multi-view lookup and the tag lookup answer nothing, and the BR name
 * lookup knows a single id.
 */
package jp.tallevel.app;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.databinding.AccountConnectionBindingImpl;
import jp.tallevel.app.databinding.ActivityCustomDevelopBindingImpl;
import jp.tallevel.app.databinding.ActivityMainBindingImpl;
import jp.tallevel.app.databinding.ActivitySimpleProgressBindingImpl;
import jp.tallevel.app.databinding.ActivitySplashBindingImpl;
import jp.tallevel.app.databinding.CellRakutenLogoutBindingImpl;
import jp.tallevel.app.databinding.CellSideMenuItemBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBindingImpl;
import jp.tallevel.app.databinding.FragmentSideMenuCommonBindingImpl;
import jp.tallevel.app.databinding.FragmentUserUpdateStartupStandardBindingImpl;
import jp.tallevel.app.databinding.MembershipGiftPointBindingImpl;
import jp.tallevel.app.databinding.MembershipMyPageBindingImpl;
import jp.tallevel.app.databinding.RestoreBindingImpl;
import jp.tallevel.app.databinding.WalkthroughActivityBindingImpl;
import jp.tallevel.core.databinding.ActivityEapModalBindingImpl;
import jp.tallevel.core.databinding.ActivityProgressModalBindingImpl;
import jp.tallevel.core.databinding.ActivityRestoreBindingImpl;
import jp.tallevel.core.databinding.ActivityVersionBindingImpl;
import jp.tallevel.core.databinding.FragmentVersionBindingImpl;

/**
 * Maps the app's data-binding layouts to their binding classes (one case per layout, in
 * alphabetical order).
 */
public class TallevelDataBinderMapper extends DataBinderMapper {

  /**
   * Sequential equality checks, so the first match wins. For example, R.layout.activity_main
   * yields a new ActivityMainBindingImpl on every call, and an id not listed falls through to
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.account_connection) return new AccountConnectionBindingImpl(component, view);
    if (layoutId == R.layout.activity_custom_develop) return new ActivityCustomDevelopBindingImpl(component, view);
    // The core layouts are looked up through this package's R, so their ids must be present in it
    // for these checks to compile.
    if (layoutId == R.layout.activity_eap_modal) return new ActivityEapModalBindingImpl(component, view);
    if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
    if (layoutId == R.layout.activity_progress_modal) return new ActivityProgressModalBindingImpl(component, view);
    if (layoutId == R.layout.activity_restore) return new ActivityRestoreBindingImpl(component, view);
    if (layoutId == R.layout.activity_simple_progress) return new ActivitySimpleProgressBindingImpl(component, view);
    if (layoutId == R.layout.activity_splash) return new ActivitySplashBindingImpl(component, view);
    if (layoutId == R.layout.activity_version) return new ActivityVersionBindingImpl(component, view);
    if (layoutId == R.layout.cell_rakuten_logout) return new CellRakutenLogoutBindingImpl(component, view);
    if (layoutId == R.layout.cell_side_menu_item) return new CellSideMenuItemBindingImpl(component, view);
    if (layoutId == R.layout.fragment_app_image_fullscreen) return new FragmentAppImageFullscreenBindingImpl(component, view);
    if (layoutId == R.layout.fragment_side_menu_common) return new FragmentSideMenuCommonBindingImpl(component, view);
    if (layoutId == R.layout.fragment_user_update_startup_standard) return new FragmentUserUpdateStartupStandardBindingImpl(component, view);
    if (layoutId == R.layout.fragment_version) return new FragmentVersionBindingImpl(component, view);
    if (layoutId == R.layout.membership_gift_point) return new MembershipGiftPointBindingImpl(component, view);
    if (layoutId == R.layout.membership_my_page) return new MembershipMyPageBindingImpl(component, view);
    if (layoutId == R.layout.restore) return new RestoreBindingImpl(component, view);
    if (layoutId == R.layout.walkthrough_activity) return new WalkthroughActivityBindingImpl(component, view);
    // Null tells the caller that this mapper holds no binding for the id, so it can try elsewhere
    // or fail.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every id yields null, so no layout is bound from several root views through this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Always 0, which Android never uses as a resource id, so every tag reads as unknown.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR.page has a name: passing BR.page returns "page", and any other id returns null.
    return localId == BR.page ? "page" : null;
  }
}
