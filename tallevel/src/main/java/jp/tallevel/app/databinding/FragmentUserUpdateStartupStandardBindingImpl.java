/*
 * Concrete binding for the startup layout: it finds the seven tagged views once, hands them to the
 * parent constructor and then keeps only one dirty-flag word. There are no layout variables or
 * observed fields, so setting a variable or reacting to a field change alters nothing, and a
 * rebind just clears the flag. Construction ends with invalidateAll, which marks the binding dirty
 * and schedules a rebind; once that has run, hasPendingBindings reports false.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentUserUpdateStartupStandardBindingImpl extends FragmentUserUpdateStartupStandardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0 holds the root, so
        // these ids take slots 1 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.tallevel.app.R.id.appBarLayout2, 1);
        sViewsWithIds.put(jp.tallevel.app.R.id.toolbar, 2);
        sViewsWithIds.put(jp.tallevel.app.R.id.message1, 3);
        sViewsWithIds.put(jp.tallevel.app.R.id.message2, 4);
        sViewsWithIds.put(jp.tallevel.app.R.id.term_text, 5);
        sViewsWithIds.put(jp.tallevel.app.R.id.start_button, 6);
        sViewsWithIds.put(jp.tallevel.app.R.id.accountLoadWebView, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentUserUpdateStartupStandardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 covers the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentUserUpdateStartupStandardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, and each slot is cast
        // to the type of its matching field, for example slot 7 to the web view.
        super(bindingComponent, root, 0
            , (jp.tallevel.webview.ui.MGReWebView) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then records this binding on the root
        // view so that later lookups from the view find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every bit, and it leaves only bit 0 set
        // before requesting the rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from variables, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
