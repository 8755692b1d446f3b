/*
 * Binds the rank ticket list screen. The caller fills the public recycler and sets the menu, a
 * loading flag and an empty flag, each followed by requestRebind. executeBindings shows or hides
 * the progress bar and the empty note from the two flags.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_rank_ticket: the rank's tickets, a note when there are none, the loading state. */
public class RankTicketBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final RecyclerView recyclerRankTickets;
    private final View progressBar;
    private final View textEmpty;
    private MenuStruct mMenu;
    private boolean mIsLoading;
    private boolean mIsEmpty;

    public RankTicketBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        recyclerRankTickets = root.findViewById(R.id.recycler_rank_tickets);
        progressBar = root.findViewById(R.id.progress_bar_loading);
        textEmpty = root.findViewById(R.id.text_empty);
        invalidateAll();
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    public void setIsEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenu);
        // The two flags are independent, so the progress bar and the empty note can both show if
        // the caller sets both.
        progressBar.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        // Hidden views use GONE, so they leave no gap on the screen.
        textEmpty.setVisibility(mIsEmpty ? View.VISIBLE : View.GONE);
    }
}
