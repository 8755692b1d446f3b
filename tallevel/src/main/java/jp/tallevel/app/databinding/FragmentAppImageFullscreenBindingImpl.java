/*
 * Shows a PageImageItem's image resource in the layout's ImageView. setPage, which setVariable
 * also reaches, stores the page, sets a dirty bit and asks for a rebind. executeBindings later
 * clears the bits, reads the page under the same lock and applies it. hasPendingBindings reports
 * mDirtyFlags.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.tallevel.app.BR;
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem;

/**
 * Binding of fragment_app_image_fullscreen: shows the page's image.
 */
public class FragmentAppImageFullscreenBindingImpl extends FragmentAppImageFullscreenBinding {

    public FragmentAppImageFullscreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.image));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPage(@Nullable PageImageItem page) {
        this.mPage = page;
        synchronized (this) {
            // Bit 0x1 marks the page as changed. The lock pairs with executeBindings clearing the
            // flags, so after setPage(p) hasPendingBindings stays true until that rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.page is accepted. A non-null value of another type fails the cast with
        // ClassCastException.
        if (variableId != BR.page) return false;
        setPage((PageImageItem) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        PageImageItem page;
        synchronized (this) {
            mDirtyFlags = 0;
            page = mPage;
        }
        // A null page leaves whatever image the view already shows.
        if (page != null) image.setImageResource(page.getImageRes());
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
