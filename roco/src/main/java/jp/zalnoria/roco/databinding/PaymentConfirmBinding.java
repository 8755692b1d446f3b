/*
 * Holds the payment confirmation screen's views and the values shown in them, so a caller sets
 * values in one place and the views follow. Each setter only stores its value and calls
 * requestRebind; the views are touched only in executeBindings, which copies every stored value
 * out in one pass. The handler drives both buttons, and the loading flag drives both the progress
 * view and whether subscribing is possible. The toolbar and the promotion code field are public so
 * callers reach them directly; executeBindings never writes the code field.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.view.PaymentConfirmView;
import jp.zalnoria.roco.model.MenuStruct;

/**
 * Binding of layout/activity_payment_confirm: the plan, its price and the card it is paid with, the promotion code
 * (typed or scanned) and the button that subscribes.
 */
public class PaymentConfirmBinding extends AppViewDataBinding {
    /**
     * Nested binding for the included toolbar, built over the toolbar_layout view so this binding
     * can pass the menu down to it.
     */
    public final ToolbarBinding toolbarLayout;
    public final EditText promotionCodeInput;
    private final TextView planTitle;
    private final TextView priceSpan;
    private final TextView cardDetail;
    private final View buttonScan;
    private final View buttonSubscribe;
    private final View progress;
    private MenuStruct mMenu;
    private String mPlanTitle;
    private String mPriceSpan;
    private String mCardDetail;
    private PaymentConfirmView mHandler;
    private boolean mLoading;

    public PaymentConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        promotionCodeInput = root.findViewById(R.id.promotion_code_input);
        planTitle = root.findViewById(R.id.plan_title);
        priceSpan = root.findViewById(R.id.price_span);
        cardDetail = root.findViewById(R.id.card_detail);
        buttonScan = root.findViewById(R.id.button_scan);
        buttonSubscribe = root.findViewById(R.id.button_subscribe);
        progress = root.findViewById(R.id.progress);
        // Comes after every view field is assigned, since executeBindings dereferences each of
        // them.
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public String getPlanTitle() {
        return mPlanTitle;
    }

    public void setPlanTitle(String planTitle) {
        mPlanTitle = planTitle;
        requestRebind();
    }

    public String getPriceSpan() {
        return mPriceSpan;
    }

    public void setPriceSpan(String priceSpan) {
        mPriceSpan = priceSpan;
        requestRebind();
    }

    public String getCardDetail() {
        return mCardDetail;
    }

    public void setCardDetail(String cardDetail) {
        mCardDetail = cardDetail;
        requestRebind();
    }

    public PaymentConfirmView getHandler() {
        return mHandler;
    }

    public void setHandler(PaymentConfirmView handler) {
        mHandler = handler;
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
        // The menu is passed on every pass without a null check, so a cleared menu reaches the
        // toolbar too.
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        planTitle.setText(mPlanTitle);
        priceSpan.setText(mPriceSpan);
        cardDetail.setText(mCardDetail);
        progress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        // Copied into a final local so the anonymous listeners can capture it; a later setHandler
        // takes effect only when the next pass installs new listeners.
        final PaymentConfirmView handler = mHandler;
        // With no handler the listener is null and taps on scan do nothing; the loading flag does
        // not block scanning.
        buttonScan.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.showCodeReader();
            }
        });
        // Enabled only with a handler and while not loading: with a handler set and loading true
        // this gives false, so subscribe cannot be tapped while the progress shows.
        buttonSubscribe.setEnabled(handler != null && !mLoading);
        buttonSubscribe.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.showSubscribeConfirmation();
            }
        });
    }
}
