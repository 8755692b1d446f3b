/*
 * Binds one label and value pair, with a flag that enables or disables the value view. It has
 * setters only: each stores its value and calls requestRebind, and executeBindings writes all
 * three to the views.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/consumer_profile_confirmation_item: one profile entry; a field that cannot be edited is greyed. */
public class ProfileFieldBinding extends AppViewDataBinding {
    private final TextView label;
    private final TextView value;
    private String mLabel;
    private String mValue;
    /**
     * Starts false, so the value view is disabled until setEditable(true) is called.
     */
    private boolean mEditable;

    public ProfileFieldBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        label = root.findViewById(R.id.label);
        value = root.findViewById(R.id.value);
        invalidateAll();
    }

    public void setLabel(String label) {
        mLabel = label;
        requestRebind();
    }

    public void setValue(String value) {
        mValue = value;
        requestRebind();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        label.setText(mLabel);
        value.setText(mValue);
        // Only the value view follows the flag; the label is left as it is either way.
        value.setEnabled(mEditable);
    }
}
