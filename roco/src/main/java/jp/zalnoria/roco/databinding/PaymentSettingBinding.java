/*
 * Binds the payment settings screen: two included rows, one leading to the subscribed plans and
 * one to the registered cards, under a toolbar and a progress view. The stored PaymentSettingView
 * receives the row taps, and executeBindings rebuilds both row listeners from it on each pass. The
 * rows' titles are not set here but through the public nested item bindings.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.view.PaymentSettingView;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_payment_setting: the rows to the subscribed plans and to the registered cards. */
public class PaymentSettingBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    /**
     * Built over an included view; its title is set on this nested binding directly, not through
     * this class.
     */
    public final PaymentSettingItemBinding subscribedPlans;
    public final PaymentSettingItemBinding registeredCardInfo;
    private final View progress;
    private MenuStruct mMenu;
    private PaymentSettingView mView;
    private boolean mLoading;

    public PaymentSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        subscribedPlans = new PaymentSettingItemBinding(bindingComponent, root.findViewById(R.id.subscribed_plans));
        registeredCardInfo = new PaymentSettingItemBinding(bindingComponent, root.findViewById(R.id.registered_card_info));
        progress = root.findViewById(R.id.progress);
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public PaymentSettingView getView() {
        return mView;
    }

    public void setView(PaymentSettingView view) {
        mView = view;
        requestRebind();
    }

    public boolean getLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // Only changes visibility; the rows keep their listeners while loading.
        progress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        // Captured in a final local for the listeners below; when mView is null both rows get a
        // null listener and ignore taps.
        final PaymentSettingView view = mView;
        // The listener goes on each row's root view, so the whole row is the tap target.
        subscribedPlans.getRoot().setOnClickListener(view == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openPlans();
            }
        });
        registeredCardInfo.getRoot().setOnClickListener(view == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.startPayment();
            }
        });
    }
}
