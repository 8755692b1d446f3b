/*
 * Holds the article screen's views, found by id in the constructor, together with the menu, feed
 * and clip flag that drive them. The menu, feed and clip-flag setters store the value and call
 * requestRebind. executeBindings reads those fields, forwards the menu to the nested toolbar
 * binding's menu bar, and shows or hides the clip button. It then fills the image, title, date and
 * text from the feed. The clip button's click goes to the FeedDetailView given through setView.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.view.FeedDetailView;
import jp.zalnoria.roco.model.Feed;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.util.ImageLoader;

/** Binding of layout/activity_feed_detail: the article's image, title, date, text and sections, and its clip button. */
public class FeedDetailBinding extends AppViewDataBinding {
    public final ToolbarBinding layoutToolbar;
    public final ImageView buttonClip;
    public final RecyclerView recyclerFeedDetailSections;
    public final ScrollView scrollView;
    private final ImageView image;
    private final TextView title;
    private final TextView date;
    private final TextView description;
    private MenuStruct mMenu;
    private FeedDetailView mView;
    private Feed mFeed;
    private boolean mFeedClipIsEnabled;

    public FeedDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The toolbar is an included layout wrapped in its own ToolbarBinding, so its menu bar is
        // reached through layoutToolbar rather than found here.
        layoutToolbar = new ToolbarBinding(bindingComponent, root.findViewById(R.id.layout_toolbar));
        buttonClip = root.findViewById(R.id.button_clip);
        recyclerFeedDetailSections = root.findViewById(R.id.recycler_feed_detail_sections);
        scrollView = root.findViewById(R.id.scroll_view);
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        date = root.findViewById(R.id.date);
        description = root.findViewById(R.id.description);
        // The listener reads mView at click time, so a view passed to setView later still receives
        // clicks; while no view is set a click does nothing.
        buttonClip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mView != null) mView.onClipRequested();
            }
        });
        // Runs last, after every view field is assigned, so a binding pass started from here finds
        // all the views executeBindings touches.
        invalidateAll();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public FeedDetailView getView() {
        return mView;
    }

    /**
     * Unlike the other setters this does not request a rebind, because executeBindings never reads
     * mView; only the click listener does.
     */
    public void setView(FeedDetailView view) {
        mView = view;
    }

    public Feed getFeed() {
        return mFeed;
    }

    public void setFeed(Feed feed) {
        mFeed = feed;
        requestRebind();
    }

    public boolean getFeedClipIsEnabled() {
        return mFeedClipIsEnabled;
    }

    public void setFeedClipIsEnabled(boolean feedClipIsEnabled) {
        mFeedClipIsEnabled = feedClipIsEnabled;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        layoutToolbar.menuBar.setMenuStruct(mMenu);
        // GONE rather than INVISIBLE, so a disabled clip button takes no room in the layout.
        buttonClip.setVisibility(mFeedClipIsEnabled ? View.VISIBLE : View.GONE);
        // Menu and clip button are applied before this check, so they update even without a feed;
        // the article views then keep whatever they showed before.
        if (mFeed == null) return;
        ImageLoader.INSTANCE.load(image, mFeed.getDetailImageUrl());
        title.setText(mFeed.getTitle());
        // The pattern gives a four-digit year, two-digit month and two-digit day separated by
        // slashes.
        date.setText(DateFormat.format("yyyy/MM/dd", mFeed.getDisplayStartDate()));
        description.setText(mFeed.getDescription());
    }
}
