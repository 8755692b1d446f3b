/*
 * Binds the registration confirmation screen's toolbar menu and points its two public buttons,
 * save and back, at a view callback. The setters store the menu or the view and request a rebind.
 * executeBindings sets the menu and, once a view is present, installs both handlers.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.RegistrationConfirmationView;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_registration_confirmation: the profile to confirm, "save" and "back". */
public class RegistrationConfirmationBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final Button buttonSave;
    public final Button buttonBack;
    private MenuStruct mMenuStruct;
    private RegistrationConfirmationView mView;

    public RegistrationConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        buttonSave = root.findViewById(R.id.button_save);
        buttonBack = root.findViewById(R.id.button_back);
        invalidateAll();
    }

    public MenuStruct getMenuStruct() {
        return mMenuStruct;
    }

    public void setMenuStruct(MenuStruct menuStruct) {
        mMenuStruct = menuStruct;
        requestRebind();
    }

    public RegistrationConfirmationView getView() {
        return mView;
    }

    public void setView(RegistrationConfirmationView view) {
        mView = view;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenuStruct);
        final RegistrationConfirmationView view = mView;
        // With no view, the method stops after the menu, so both buttons keep whatever handlers
        // they had. Setting the view to null later doesn't detach them.
        if (view == null) return;
        // Each pass creates fresh listeners, and they capture the view from the final local above.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.onSaveButtonClick();
            }
        });
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.onBackButtonClick();
            }
        });
    }
}
