/*
 * Looks up the agreement page's views once. On each rebind it passes the menu to the included
 * toolbar and wires the two buttons to the current AgreementActions. The setters only store a
 * value and request a rebind, so a change reaches the views on the next pass, not at once.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ProgressBar;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.AgreementActions;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_agreement: the terms page with "privacy policy" and "agree". */
public class AgreementBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final ProgressBar progressBar;
    private final View buttonAgree;
    private final View buttonPrivacyPolicy;
    private MenuStruct mMenu;
    private AgreementActions mActions;

    public AgreementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        progressBar = root.findViewById(R.id.progress_bar);
        buttonAgree = root.findViewById(R.id.button_agree);
        buttonPrivacyPolicy = root.findViewById(R.id.button_privacy_policy);
        // Requests the first pass so the toolbar and buttons are bound even if no setter is ever
        // called.
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public AgreementActions getActions() {
        return mActions;
    }

    public void setActions(AgreementActions actions) {
        mActions = actions;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // Copied to a final local so the listeners keep the actions current at this pass. With
        // null actions, both buttons get no listener.
        final AgreementActions actions = mActions;
        buttonAgree.setOnClickListener(actions == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.navigateNext();
            }
        });
        buttonPrivacyPolicy.setOnClickListener(actions == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.openPrivacyPolicy();
            }
        });
    }
}
