/*
 * Binds one settings row, storing its title and writing it to the row's text view on each
 * executeBindings pass.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/payment_setting_item, included by the payment settings: one row's title. */
public class PaymentSettingItemBinding extends AppViewDataBinding {
    private final TextView title;
    private String mTitle;

    public PaymentSettingItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        title = root.findViewById(R.id.title);
        invalidateAll();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null title is passed straight to setText with no fallback, which TextView shows as
        // empty text.
        title.setText(mTitle);
    }
}
