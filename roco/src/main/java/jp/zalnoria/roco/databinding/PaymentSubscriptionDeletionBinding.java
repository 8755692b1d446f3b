/*
 * Binds the cancellation screen for one subscription: image, plan title, status and three action
 * buttons. executeBindings works in two stages: first the parts that need no subscription data
 * (toolbar menu, progress, image and button listeners), then, only when both the payment
 * subscription and the rank subscription are set, the title, status and which of unsubscribe and
 * restore is visible. Each button calls a show…Alert method on the listener rather than acting
 * itself. Setters only store a value and call requestRebind, so the two subscriptions may be set
 * in either order.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.PaymentSubscriptionDeletionView;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.PaymentSubscription;
import jp.zalnoria.roco.model.RankSubscription;
import jp.zalnoria.roco.util.ImageLoader;

/**
 * Binding of layout/activity_payment_subscription_deletion: the subscribed plan and its state, with the buttons
 * that cancel it (at the period's end or at once) or take back a planned cancellation.
 */
public class PaymentSubscriptionDeletionBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    private final ImageView image;
    private final TextView title;
    private final TextView status;
    private final View buttonUnsubscribe;
    private final View buttonUnsubscribeImmediately;
    private final View buttonRestore;
    private final View progress;
    private MenuStruct mMenu;
    /**
     * Typed as PaymentSubscriptionDeletionView; all three buttons call into it.
     */
    private PaymentSubscriptionDeletionView mListener;
    /**
     * Passed unchecked to ImageLoader on each pass.
     */
    private String mImageUrl;
    private PaymentSubscription mPaymentSubscription;
    /**
     * Supplies the rank name used to build the plan title; while it is null the title and status
     * are not written.
     */
    private RankSubscription mRankSubscription;
    private boolean mIsLoading;

    public PaymentSubscriptionDeletionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        status = root.findViewById(R.id.status);
        buttonUnsubscribe = root.findViewById(R.id.button_unsubscribe);
        buttonUnsubscribeImmediately = root.findViewById(R.id.button_unsubscribe_immediately);
        buttonRestore = root.findViewById(R.id.button_restore);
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

    public PaymentSubscriptionDeletionView getListener() {
        return mListener;
    }

    public void setListener(PaymentSubscriptionDeletionView listener) {
        mListener = listener;
        requestRebind();
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        requestRebind();
    }

    public PaymentSubscription getPaymentSubscription() {
        return mPaymentSubscription;
    }

    public void setPaymentSubscription(PaymentSubscription paymentSubscription) {
        mPaymentSubscription = paymentSubscription;
        requestRebind();
    }

    public RankSubscription getRankSubscription() {
        return mRankSubscription;
    }

    public void setRankSubscription(RankSubscription rankSubscription) {
        mRankSubscription = rankSubscription;
        requestRebind();
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        progress.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        // Runs before the null check below, so the image updates even while the subscriptions are
        // unset.
        ImageLoader.INSTANCE.load(image, mImageUrl);
        final PaymentSubscriptionDeletionView listener = mListener;
        // Listeners are installed before the early return, so the buttons respond once a listener
        // is set, before any subscription data arrives.
        buttonUnsubscribe.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showUnsubscribeAlert();
            }
        });
        buttonUnsubscribeImmediately.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showUnsubscribeImmediatelyAlert();
            }
        });
        buttonRestore.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showRestoreAlert();
            }
        });
        // Both values are needed: with either null the method stops here, leaving title, status
        // and button visibility as the last full pass left them, or as the layout defines them
        // before any such pass.
        if (mPaymentSubscription == null || mRankSubscription == null) return;
        // The plan formats the rank subscription's name into the title, using the root view's
        // context.
        title.setText(mPaymentSubscription.getPlan().name(getRoot().getContext(), mRankSubscription.getName()));
        status.setText(mPaymentSubscription.statusStr(getRoot().getContext()));
        // Exactly one of unsubscribe and restore shows: a cancellation planned for the period's
        // end hides unsubscribe and shows restore, otherwise the reverse. The immediate-cancel
        // button's visibility is never changed here.
        boolean cancelPlanned = mPaymentSubscription.getCancelAtPeriodEnd();
        buttonUnsubscribe.setVisibility(cancelPlanned ? View.GONE : View.VISIBLE);
        buttonRestore.setVisibility(cancelPlanned ? View.VISIBLE : View.GONE);
    }
}
