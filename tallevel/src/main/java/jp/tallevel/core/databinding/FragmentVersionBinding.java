/*
 * Abstract binding for fragment_version. It holds the layout's four views and a nullable
 * VersionModel variable. Setting that variable is left to the concrete subclass through
 * setVersion, while getVersion returns the field as it stands. The inflate and bind methods create
 * it from the fragment_version layout through the default binding component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.domain.model.VersionModel;
import jp.tallevel.core.R;

/**
 * Binding for fragment_version, with the variable version.
 */
public abstract class FragmentVersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView appNameTitle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textLicense;

  @NonNull
  public final ImageView versionlogo;

  /**
   * Null by default, so getVersion returns null until a value has been stored here.
   */
  @Nullable
  protected VersionModel mVersion;

  protected FragmentVersionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView appNameTitle,
      ImageView imageView2, TextView textLicense, ImageView versionlogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appNameTitle = appNameTitle;
    this.imageView2 = imageView2;
    this.textLicense = textLicense;
    this.versionlogo = versionlogo;
  }

  /**
   * Abstract here, so how the value is stored and shown is up to the concrete subclass.
   */
  public abstract void setVersion(@Nullable VersionModel version);

  @Nullable
  public VersionModel getVersion() {
    return mVersion;
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentVersionBinding>inflateInternal(inflater, R.layout.fragment_version, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVersionBinding bind(@NonNull View view) {
    // Passes fragment_version as the layout id, so the view given should come from that layout.
    return (FragmentVersionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_version);
  }
}
