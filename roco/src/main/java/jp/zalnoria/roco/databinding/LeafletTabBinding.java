/*
 * Binds one flyer-page tab: a thumbnail loaded from a URL, the page's number text, and a selected
 * state. The three setters each store a value and request a rebind, and executeBindings applies
 * all three together. The selected state goes on the root view rather than on the image or the
 * number.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.util.ImageLoader;

/** Binding of layout/tab_leaflet: a flyer page's thumbnail and number, marked when selected. */
public class LeafletTabBinding extends AppViewDataBinding {
    private final ImageView image;
    private final TextView number;
    private String mImageUrl;
    private boolean mSelected;
    private String mNumber;

    public LeafletTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        image = root.findViewById(R.id.image);
        number = root.findViewById(R.id.number);
        invalidateAll();
    }

    /**
     * Creates the binding with a null DataBindingComponent; the constructor needs only the view,
     * to find the image and number.
     */
    public static LeafletTabBinding bind(View view) {
        return new LeafletTabBinding(null, view);
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        requestRebind();
    }

    public boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
        requestRebind();
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Loads on every pass, even when only the selection changed. It also loads with a null URL
        // before setImageUrl has been called.
        ImageLoader.INSTANCE.load(image, mImageUrl);
        number.setText(mNumber);
        // Set on the root; View.setSelected on a ViewGroup also passes the state down to its
        // children, so the image and number are marked along with it.
        getRoot().setSelected(mSelected);
    }
}
