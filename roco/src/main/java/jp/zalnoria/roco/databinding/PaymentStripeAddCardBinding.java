/*
 * Binds the card registration screen built around the Stripe card input widget. The widget and the
 * add button are public, so the entered card is read from the widget itself; this binding supplies
 * only the toolbar menu, the tap route to submit and the progress state. One loading flag controls
 * both the progress view and its message, while the message text is kept as a separate value.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.stripe.android.view.CardInputWidget;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.view.PaymentStripeAddCardView;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_payment_stripe_add_card: the card input, the button that registers it, the progress. */
public class PaymentStripeAddCardBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    /**
     * executeBindings never writes to it; the card details stay in the widget.
     */
    public final CardInputWidget cardInputWidget;
    public final Button buttonAddCard;
    private final View progress;
    private final TextView progressMessage;
    private MenuStruct mMenu;
    private PaymentStripeAddCardView mView;
    private boolean mLoading;
    /**
     * Written on every pass even while hidden, so setting it before setLoading(true) shows the
     * right text as soon as the progress appears.
     */
    private String mProgressMessage;

    public PaymentStripeAddCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        cardInputWidget = root.findViewById(R.id.card_input_widget);
        buttonAddCard = root.findViewById(R.id.button_add_card);
        progress = root.findViewById(R.id.progress);
        progressMessage = root.findViewById(R.id.progress_message);
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public PaymentStripeAddCardView getView() {
        return mView;
    }

    public void setView(PaymentStripeAddCardView view) {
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

    public String getProgressMessage() {
        return mProgressMessage;
    }

    public void setProgressMessage(String progressMessage) {
        mProgressMessage = progressMessage;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        progress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        progressMessage.setText(mProgressMessage);
        // Tied to the same flag as the progress, so the message never shows without the progress.
        progressMessage.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        final PaymentStripeAddCardView view = mView;
        // A null view leaves the button with no listener; loading does not change the button's
        // enabled state here, only the listener depends on mView.
        buttonAddCard.setOnClickListener(view == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.submit();
            }
        });
    }
}
