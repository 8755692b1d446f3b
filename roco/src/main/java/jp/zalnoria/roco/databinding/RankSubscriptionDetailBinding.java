/*
 * Fills the rank subscription detail screen from six stored inputs: a menu, a view callback, the
 * subscription, the payment subscription, the consumer's rank and a loading flag. Each setter
 * stores its value and calls requestRebind. executeBindings sets the toolbar menu, the progress
 * view and both button handlers. Once a subscription is present, it also sets the image through
 * ImageLoader, the description, the current level text and the plan status. The public recycler of
 * detail sections is filled by the caller.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.RankSubscriptionDetailView;
import jp.zalnoria.roco.model.ConsumerRank;
import jp.zalnoria.roco.model.Level;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.PaymentSubscription;
import jp.zalnoria.roco.model.RankSubscription;
import jp.zalnoria.roco.util.ImageLoader;

/**
 * Binding of layout/activity_rank_subscription_detail: the rank subscription's image and text, the consumer's level
 * and plan, its sections, and the buttons to the plans and the tickets.
 */
public class RankSubscriptionDetailBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final RecyclerView recyclerDetailSection;
    private final View progress;
    private final ImageView image;
    private final TextView description;
    private final TextView rankLevel;
    private final TextView subscriptionStatus;
    private final View buttonPlans;
    private final View buttonTickets;
    private MenuStruct mMenu;
    private RankSubscriptionDetailView mView;
    private RankSubscription mSubscription;
    private PaymentSubscription mPaymentSubscription;
    private ConsumerRank mRank;
    private boolean mLoading;

    public RankSubscriptionDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        recyclerDetailSection = root.findViewById(R.id.recycler_detail_section);
        progress = root.findViewById(R.id.progress);
        image = root.findViewById(R.id.image);
        description = root.findViewById(R.id.description);
        rankLevel = root.findViewById(R.id.rank_level);
        subscriptionStatus = root.findViewById(R.id.subscription_status);
        buttonPlans = root.findViewById(R.id.button_plans);
        buttonTickets = root.findViewById(R.id.button_tickets);
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public RankSubscriptionDetailView getView() {
        return mView;
    }

    public void setView(RankSubscriptionDetailView view) {
        mView = view;
        requestRebind();
    }

    public RankSubscription getSubscription() {
        return mSubscription;
    }

    public void setSubscription(RankSubscription subscription) {
        mSubscription = subscription;
        requestRebind();
    }

    public PaymentSubscription getPaymentSubscription() {
        return mPaymentSubscription;
    }

    public void setPaymentSubscription(PaymentSubscription paymentSubscription) {
        mPaymentSubscription = paymentSubscription;
        requestRebind();
    }

    public ConsumerRank getRank() {
        return mRank;
    }

    public void setRank(ConsumerRank rank) {
        mRank = rank;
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
        // GONE rather than INVISIBLE, so the idle progress view takes no space.
        progress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        // Copied into a final local so that the click handlers call the view set at this pass.
        final RankSubscriptionDetailView view = mView;
        // With no view, both buttons lose their handlers instead of keeping ones that point at an
        // earlier view.
        buttonPlans.setOnClickListener(view == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openPlanSelection();
            }
        });
        buttonTickets.setOnClickListener(view == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openTicket();
            }
        });
        // Without a subscription, the image and texts are left as they were. The progress view and
        // buttons above still update.
        if (mSubscription == null) return;
        ImageLoader.INSTANCE.load(image, mSubscription.getDetailImageUrl());
        description.setText(mSubscription.getDetailDescription());
        // With no rank, the consumer is treated as level 0, which is the first entry of the
        // subscription's level list.
        int level = mRank != null ? mRank.getLevel() : 0;
        // The rank's level indexes the subscription's level list, and a level past the end gives
        // no entry. For example, with three levels, level 2 picks the third entry and level 3
        // gives null.
        Level current = level < mSubscription.getLevel().size() ? mSubscription.getLevel().get(level) : null;
        // A missing entry or a null description formats the level string with an empty text.
        rankLevel.setText(getRoot().getContext().getString(R.string.rank_subscription_current_level,
                current != null && current.getDescription() != null ? current.getDescription() : ""));
        // A payment subscription builds its own status text. Without one, the not-subscribed
        // string is shown.
        subscriptionStatus.setText(mPaymentSubscription != null ? mPaymentSubscription.statusStr(getRoot().getContext())
                : getRoot().getContext().getString(R.string.rank_subscription_not_subscribed));
    }
}
