/*
 * Holds the restore form's two validating input layouts, their number and PIN fields, and the
 * restore button. setView stores the ConsumerRestorationView and requests a rebind.
 * executeBindings then points the button at that view's onRestoreClicked, or removes the listener
 * when the view is null.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.ConsumerRestorationView;
import jp.zalnoria.roco.component.view.ValidationTextInputLayout;

/** Binding of layout/fragment_consumer_restoration: restore number, PIN and "restore". */
public class FragmentConsumerRestorationBinding extends AppViewDataBinding {
    public final ValidationTextInputLayout numberLayout;
    public final ValidationTextInputLayout pinLayout;
    public final EditText textRestoreNumber;
    public final EditText textRestorePin;
    public final Button buttonRestore;
    private ConsumerRestorationView mView;

    public FragmentConsumerRestorationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        numberLayout = root.findViewById(R.id.number_layout);
        pinLayout = root.findViewById(R.id.pin_layout);
        textRestoreNumber = root.findViewById(R.id.text_restore_number);
        textRestorePin = root.findViewById(R.id.text_restore_pin);
        buttonRestore = root.findViewById(R.id.button_restore);
        invalidateAll();
    }

    public void setView(ConsumerRestorationView view) {
        mView = view;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copied to a final local so the lambda captures the view of this pass; a later setView
        // takes effect only on the next pass.
        final ConsumerRestorationView view = mView;
        // Passing null removes any listener from an earlier pass, so clearing the view also stops
        // the button from calling it.
        buttonRestore.setOnClickListener(view == null ? null : v -> view.onRestoreClicked());
    }
}
