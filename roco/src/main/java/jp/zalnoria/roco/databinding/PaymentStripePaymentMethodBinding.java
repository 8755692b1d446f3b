/*
 * Binds the payment method screen: the registered cards sit in a public RecyclerView, and an
 * add-card button routes to the listener. Setters store the menu, listener and loading flag and
 * call requestRebind; executeBindings applies them, capturing the listener anew on each pass.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.PaymentStripePaymentMethodListener;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_payment_stripe_payment_method: the registered cards and the button to add one. */
public class PaymentStripePaymentMethodBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    /**
     * executeBindings neither fills nor hides it, even while loading.
     */
    public final RecyclerView recyclerSources;
    /**
     * Private, unlike the list, so its taps reach code only through the listener installed below.
     */
    private final View buttonAddCard;
    private final View progress;
    private MenuStruct mMenu;
    private PaymentStripePaymentMethodListener mListener;
    private boolean mLoading;

    public PaymentStripePaymentMethodBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        recyclerSources = root.findViewById(R.id.recycler_sources);
        buttonAddCard = root.findViewById(R.id.button_add_card);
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

    public PaymentStripePaymentMethodListener getListener() {
        return mListener;
    }

    public void setListener(PaymentStripePaymentMethodListener listener) {
        mListener = listener;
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
        progress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        final PaymentStripePaymentMethodListener listener = mListener;
        // With no listener the button's listener is null and taps do nothing; the loading flag
        // does not gate it.
        buttonAddCard.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openAddCard();
            }
        });
    }
}
