/*
 * Binds the sdk_webview layout to typed references: the root RelativeLayout, the rlMain container,
 * the sdk_ll_close close area and the WebView. Both inflate overloads lead into bind, which looks
 * up each required child. It either builds the binding or throws an exception naming the first id
 * it could not find.
 */
package jp.dormelix.ssbp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dormelix.ssbp.sdk.R;

public final class SdkWebviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final LinearLayout sdkLlClose;

  @NonNull
  public final WebView sdkWebview;

  public SdkWebviewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlMain,
      @NonNull LinearLayout sdkLlClose, @NonNull WebView sdkWebview) {
    this.rootView = rootView;
    this.rlMain = rlMain;
    this.sdkLlClose = sdkLlClose;
    this.sdkWebview = sdkWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // instead of the layout root. The root is added by hand below, and a true flag with a null
    // parent fails on addView.
    View root = inflater.inflate(R.layout.sdk_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkWebviewBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the id that was not found; for example, a layout without
    // sdk_ll_close throws with that entry's full resource name.
    missingId: {
      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.sdk_ll_close;
      LinearLayout sdkLlClose = ViewBindings.findChildViewById(rootView, id);
      if (sdkLlClose == null) {
        break missingId;
      }

      id = R.id.sdk_webview;
      WebView sdkWebview = ViewBindings.findChildViewById(rootView, id);
      if (sdkWebview == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout or this cast fails.
      return new SdkWebviewBinding((RelativeLayout) rootView, rlMain, sdkLlClose, sdkWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
