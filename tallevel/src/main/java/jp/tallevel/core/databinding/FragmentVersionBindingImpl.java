/*
 * Binds a VersionModel to the version screen: it looks up the screen's views once, then writes the
 * version text, id, pre-login text and its visibility, and the license text whenever the model is
 * set or everything is invalidated. A dirty-flag word records what changed; setVersion and
 * invalidateAll set bits and request a rebind, and executeBindings later takes and clears the bits
 * under the object's lock before updating the views. Only the version variable is accepted, and no
 * observable fields are tracked.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentVersionBindingImpl extends FragmentVersionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; ids listed here fill slots 5 to 7, while slots
     * 0 to 4 are views carrying binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.versionlogo, 5);
        sViewsWithIds.put(R.id.appNameTitle, 6);
        sViewsWithIds.put(R.id.imageView2, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.TextView versionView;
    @NonNull
    private final android.widget.TextView idView;
    @NonNull
    private final android.widget.TextView preLoginView;

    public FragmentVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root for 8 views and returns them in slot order for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Each tag is cleared once its view has been found, removing the binding markers from the
        // views.
        this.scrollView.setTag(null);
        this.versionView = (android.widget.TextView) bindings[1];
        this.versionView.setTag(null);
        this.idView = (android.widget.TextView) bindings[2];
        this.idView.setTag(null);
        this.preLoginView = (android.widget.TextView) bindings[3];
        this.preLoginView.setTag(null);
        this.textLicense.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag so the first pass fills every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone marks everything for rebinding, replacing the
                // all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored and reported back as false.
        if (BR.version == variableId) {
            setVersion((jp.tallevel.app.domain.model.VersionModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVersion(@Nullable jp.tallevel.app.domain.model.VersionModel Version) {
        // Sets bit 0x1 and notifies listeners of the version property; a null model is allowed and
        // empties the views on the next pass.
        this.mVersion = Version;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.version);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change made during this pass
            // marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String versionGetPreLoginPin = null;
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdaptersSetTextVersionPreLoginCodeAndroidRStringVersionPreLoginAuthAccountLabelPreLoginViewAndroidRStringVersionPreLoginAuthAccountLabelVersionPreLoginCode = null;
        jp.tallevel.app.domain.model.VersionModel version = mVersion;
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdaptersSetTextVersionCoreVersionAndroidRStringVersionFormatVersionVersionVersionCoreVersion = null;
        java.lang.String versionGetLicense = null;
        int preLoginViewVisibilityVersionGetShouldShowPreLoginInfoVISIBLEGONE = 0;
        java.lang.String versionGetId = null;
        java.lang.String versionGetCoreVersion = null;
        java.lang.String versionGetPreLoginCode = null;
        boolean versionGetShouldShowPreLoginInfo = false;
        java.lang.String versionGetVersion = null;

        // Bit 0x1 (model set) or bit 0x2 (full rebind) both lead to reading every property.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read version
                    versionGetPreLoginPin = null;
                    versionGetPreLoginCode = null;
                    versionGetLicense = null;
                    versionGetId = null;
                    versionGetCoreVersion = null;
                    versionGetShouldShowPreLoginInfo = false;
                    versionGetVersion = null;
                // With a null model every string stays null and shouldShowPreLoginInfo stays
                // false, so the pre-login line is hidden.
                if (version != null) {
                    // read version.preLoginPin
                    versionGetPreLoginPin = version.getPreLoginPin();
                    // read version.preLoginCode
                    versionGetPreLoginCode = version.getPreLoginCode();
                    // read version.license
                    versionGetLicense = version.getLicense();
                    // read version.id
                    versionGetId = version.getId();
                    // read version.coreVersion
                    versionGetCoreVersion = version.getCoreVersion();
                    // read version.shouldShowPreLoginInfo
                    versionGetShouldShowPreLoginInfo = version.getShouldShowPreLoginInfo();
                    // read version.version
                    versionGetVersion = version.getVersion();
                }


                // read @string/version_pre_login_auth_account_label
                androidxDatabindingAdaptersTextViewBindingAdaptersSetTextVersionPreLoginCodeAndroidRStringVersionPreLoginAuthAccountLabelPreLoginViewAndroidRStringVersionPreLoginAuthAccountLabelVersionPreLoginCode = preLoginView.getResources().getString(R.string.version_pre_login_auth_account_label, versionGetPreLoginCode, versionGetPreLoginPin);
                // read version.shouldShowPreLoginInfo ? View.VISIBLE : View.GONE
                preLoginViewVisibilityVersionGetShouldShowPreLoginInfoVISIBLEGONE = ((versionGetShouldShowPreLoginInfo) ? (0) : (8));
                // read @string/version_format
                androidxDatabindingAdaptersTextViewBindingAdaptersSetTextVersionCoreVersionAndroidRStringVersionFormatVersionVersionVersionCoreVersion = versionView.getResources().getString(R.string.version_format, versionGetVersion, versionGetCoreVersion);
            if((dirtyFlags & 0x3L) != 0) {
                if(versionGetShouldShowPreLoginInfo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // The formatted strings come from R.string.version_format with version and core version,
        // and from the pre-login label with code and PIN, even when those values are null; 0 and 8
        // are View.VISIBLE and View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionView, androidxDatabindingAdaptersTextViewBindingAdaptersSetTextVersionCoreVersionAndroidRStringVersionFormatVersionVersionVersionCoreVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idView, versionGetId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preLoginView, androidxDatabindingAdaptersTextViewBindingAdaptersSetTextVersionPreLoginCodeAndroidRStringVersionPreLoginAuthAccountLabelPreLoginViewAndroidRStringVersionPreLoginAuthAccountLabelVersionPreLoginCode);
            this.preLoginView.setVisibility(preLoginViewVisibilityVersionGetShouldShowPreLoginInfoVISIBLEGONE);
            // textLicense is a field of the superclass, filled from the views passed to its
            // constructor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLicense, versionGetLicense);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): null
        flag 2 (0x4L): version.shouldShowPreLoginInfo == false ? View.VISIBLE : View.GONE
        flag 3 (0x8L): version.shouldShowPreLoginInfo == true ? View.VISIBLE : View.GONE
    flag mapping end*/
}
