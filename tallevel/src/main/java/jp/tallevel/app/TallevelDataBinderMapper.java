package jp.tallevel.app;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.databinding.AccountConnectionBindingImpl;
import jp.tallevel.app.databinding.ActivityMainBindingImpl;
import jp.tallevel.app.databinding.ActivitySimpleProgressBindingImpl;
import jp.tallevel.app.databinding.ActivitySplashBindingImpl;
import jp.tallevel.app.databinding.CellRakutenLogoutBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBindingImpl;
import jp.tallevel.app.databinding.FragmentUserUpdateStartupStandardBindingImpl;
import jp.tallevel.app.databinding.WalkthroughActivityBindingImpl;
import jp.tallevel.core.databinding.ActivityProgressModalBindingImpl;

/**
 * Maps the app's data-binding layouts to their binding classes (one case per layout, in
 * alphabetical order).
 */
public class TallevelDataBinderMapper extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.account_connection) return new AccountConnectionBindingImpl(component, view);
    if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
    if (layoutId == R.layout.activity_progress_modal) return new ActivityProgressModalBindingImpl(component, view);
    if (layoutId == R.layout.activity_simple_progress) return new ActivitySimpleProgressBindingImpl(component, view);
    if (layoutId == R.layout.activity_splash) return new ActivitySplashBindingImpl(component, view);
    if (layoutId == R.layout.cell_rakuten_logout) return new CellRakutenLogoutBindingImpl(component, view);
    if (layoutId == R.layout.fragment_app_image_fullscreen) return new FragmentAppImageFullscreenBindingImpl(component, view);
    if (layoutId == R.layout.fragment_user_update_startup_standard) return new FragmentUserUpdateStartupStandardBindingImpl(component, view);
    if (layoutId == R.layout.walkthrough_activity) return new WalkthroughActivityBindingImpl(component, view);
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR.page ? "page" : null;
  }
}
