/*
 * Binds the registration form's toolbar menu and points its confirm button at a view callback. The
 * form fields themselves aren't bound here. The setters store their value and request a rebind,
 * and the getters return the stored values.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.RegistrationEntryView;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_registration_entry: the profile form and its "confirm" button. */
public class RegistrationEntryBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    private final View buttonConfirm;
    private MenuStruct mMenuStruct;
    private RegistrationEntryView mView;

    public RegistrationEntryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        buttonConfirm = root.findViewById(R.id.button_confirm);
        invalidateAll();
    }

    public MenuStruct getMenuStruct() {
        return mMenuStruct;
    }

    public void setMenuStruct(MenuStruct menuStruct) {
        mMenuStruct = menuStruct;
        requestRebind();
    }

    public RegistrationEntryView getView() {
        return mView;
    }

    public void setView(RegistrationEntryView view) {
        mView = view;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenuStruct);
        final RegistrationEntryView view = mView;
        // A null view clears the handler, so confirm does nothing until a view is set. Otherwise
        // each pass installs a listener that captures the current view.
        buttonConfirm.setOnClickListener(view == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.onConfirmButtonClick();
            }
        });
    }
}
