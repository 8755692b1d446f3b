/*
 * Shows one rank ticket. setRankTicket stores the ticket, requests a rebind and may start a
 * Picasso image load. executeBindings refreshes the toolbar menu and the use button's handler.
 * When a ticket is set, it also refreshes the description, the limit, the remaining count and
 * time, the state text and the button's enabled state. Those texts are reformatted from the stored
 * ticket on every pass.
 */
package jp.zalnoria.roco.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.contract.RankTicketDetailView;
import jp.zalnoria.roco.define.RankTicketState;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.RankTicket;

/** Binding of layout/activity_rank_ticket_detail: one ticket, its limits, its state and the "use" button. */
public class RankTicketDetailBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final ImageView imageRankTicket;
    private final TextView textDescription;
    private final TextView textLimit;
    private final TextView textRemaining;
    private final TextView textRemainingTime;
    private final TextView textStatus;
    private final Button buttonUse;
    private RankTicket mRankTicket;
    private MenuStruct mMenuStruct;
    private RankTicketDetailView mView;
    /**
     * When true, the use button is disabled whatever the ticket's state.
     */
    private boolean mProcessing;

    public RankTicketDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        imageRankTicket = root.findViewById(R.id.image_rank_ticket);
        textDescription = root.findViewById(R.id.text_description);
        textLimit = root.findViewById(R.id.text_rank_ticket_limit);
        textRemaining = root.findViewById(R.id.text_rank_ticket_remaining);
        textRemainingTime = root.findViewById(R.id.text_rank_ticket_remaining_time);
        textStatus = root.findViewById(R.id.text_rank_ticket_status);
        buttonUse = root.findViewById(R.id.button_use);
        invalidateAll();
    }

    /**
     * Expects a non-null ticket, because its image URL is read right after it is stored.
     */
    public void setRankTicket(RankTicket rankTicket) {
        RankTicket previous = mRankTicket;
        mRankTicket = rankTicket;
        requestRebind();
        // The image is fetched when another ticket (or its first) is bound, not on each second's rebind.
        String imageUrl = rankTicket.getDetailImageUrl();
        // The comparison is by object identity, so a new but equal ticket object loads the image
        // again. No load starts while the ticket is InUse, so a first ticket bound as InUse shows
        // no image until another ticket object is set.
        if (imageUrl != null && previous != rankTicket && rankTicket.getStatus() != RankTicketState.InUse) {
            Picasso.with(imageRankTicket.getContext()).load(imageUrl).into(imageRankTicket);
        }
    }

    public void setMenuStruct(MenuStruct menuStruct) {
        mMenuStruct = menuStruct;
        requestRebind();
    }

    public void setView(RankTicketDetailView view) {
        mView = view;
        requestRebind();
    }

    public boolean getProcessing() {
        return mProcessing;
    }

    public void setProcessing(boolean processing) {
        mProcessing = processing;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenuStruct);
        // Captured in a final local so that the handler calls the view set at this pass. A null
        // view clears the handler.
        final RankTicketDetailView view = mView;
        buttonUse.setOnClickListener(view == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.onUseButtonClick();
            }
        });
        RankTicket ticket = mRankTicket;
        // With no ticket, the texts and the button's enabled state stay unchanged.
        if (ticket == null) return;
        Context context = getRoot().getContext();
        textDescription.setText(ticket.getDescription());
        textLimit.setText(ticket.formattedConsumerLimit(context));
        textRemaining.setText(ticket.formattedRemainingCount(context));
        textRemainingTime.setText(ticket.formattedRemainingTime(context));
        // The state's enum ordinal indexes the rank_ticket_states array, so the array needs one
        // text per state in the enum's declaration order. An ordinal past the array's end throws.
        textStatus.setText(context.getResources().getStringArray(R.array.rank_ticket_states)[ticket.getStatus().ordinal()]);
        // Enabled only when the ticket is CanUsed and no use is processing. Any other state, or
        // processing set to true, disables the button.
        buttonUse.setEnabled(ticket.getStatus() == RankTicketState.CanUsed && !mProcessing);
    }
}
