/*
 * Gives typed access to fragment_app_image_fullscreen, which holds an ImageView, image, and one
 * variable, page. The abstract class keeps the page in mPage and returns it from getPage. setPage
 * is left to the concrete subclass, which also marks the binding dirty. Only the three-argument
 * inflate is offered, plus bind for an already inflated view.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem;

/**
 * Binding for fragment_app_image_fullscreen: the page's image.
 */
public abstract class FragmentAppImageFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * Null until setPage supplies a page, and it can be set back to null.
   */
  @Nullable
  protected PageImageItem mPage;

  protected FragmentAppImageFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setPage(@Nullable PageImageItem page);

  @Nullable
  public PageImageItem getPage() {
    return mPage;
  }

  @NonNull
  public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentAppImageFullscreenBinding>inflateInternal(inflater, R.layout.fragment_app_image_fullscreen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAppImageFullscreenBinding bind(@NonNull View view) {
    return (FragmentAppImageFullscreenBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_app_image_fullscreen);
  }
}
