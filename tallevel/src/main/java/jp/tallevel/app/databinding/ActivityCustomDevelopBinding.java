/*
 * Holds typed references to the views of activity_custom_develop: three Spinners, one Toolbar and
 * thirteen plain Views. The Impl subclass finds them by id and passes them through the protected
 * constructor, which stores each in a final field. inflate creates the layout with the default
 * binding component, and bind wraps a view already inflated from this layout.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for activity_custom_develop.
 */
public abstract class ActivityCustomDevelopBinding extends ViewDataBinding {
  /**
   * The three Spinners keep their type, so callers can set adapters and read selections without a
   * cast.
   */
  @NonNull
  public final Spinner accountStatusType;

  @NonNull
  public final Spinner authenticationType;

  @NonNull
  public final Spinner itemViewType;

  @NonNull
  public final View message1;

  @NonNull
  public final View message2;

  @NonNull
  public final View message3;

  @NonNull
  public final View message4;

  @NonNull
  public final View message5;

  @NonNull
  public final View message8;

  @NonNull
  public final View messageNotification;

  @NonNull
  public final View messageWebviewSetting;

  @NonNull
  public final View messageWebviewUseragent;

  @NonNull
  public final View rakutenBarcode;

  @NonNull
  public final View rakutenLogout;

  @NonNull
  public final View registrationId;

  /**
   * Typed as the AndroidX Toolbar, so it can be passed to AppCompatActivity.setSupportActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View webviewTest;

  /**
   * Fields are assigned in parameter order; the Impl must pass views in that same order, since the
   * thirteen View parameters accept each other's views without a compile error.
   */
  protected ActivityCustomDevelopBinding(Object _bindingComponent, View _root, int _localFieldCount, Spinner accountStatusType, Spinner authenticationType, Spinner itemViewType, View message1, View message2, View message3, View message4, View message5, View message8, View messageNotification, View messageWebviewSetting, View messageWebviewUseragent, View rakutenBarcode, View rakutenLogout, View registrationId, Toolbar toolbar, View webviewTest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountStatusType = accountStatusType;
    this.authenticationType = authenticationType;
    this.itemViewType = itemViewType;
    this.message1 = message1;
    this.message2 = message2;
    this.message3 = message3;
    this.message4 = message4;
    this.message5 = message5;
    this.message8 = message8;
    this.messageNotification = messageNotification;
    this.messageWebviewSetting = messageWebviewSetting;
    this.messageWebviewUseragent = messageWebviewUseragent;
    this.rakutenBarcode = rakutenBarcode;
    this.rakutenLogout = rakutenLogout;
    this.registrationId = registrationId;
    this.toolbar = toolbar;
    this.webviewTest = webviewTest;
  }

  @NonNull
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal returns whatever the mapper builds for this layout id, cast to this type.
    return ViewDataBinding.<ActivityCustomDevelopBinding>inflateInternal(inflater, R.layout.activity_custom_develop, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the inflated root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ActivityCustomDevelopBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from activity_custom_develop.
    return (ActivityCustomDevelopBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_custom_develop);
  }
}
