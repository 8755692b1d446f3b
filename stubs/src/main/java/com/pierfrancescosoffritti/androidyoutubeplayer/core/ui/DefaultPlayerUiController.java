/*
 * Stand-in for the YouTube player library's default controls (the served 12.x core no longer has
 * this class): the overlay view put over the player, with the title and the whole overlay shown or
 * hidden as asked. It draws no controls of its own, so asking to show or hide one changes nothing.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DefaultPlayerUiController {
    private final FrameLayout rootView;
    private final TextView titleView;

    /**
     * @param playerView the player view the overlay is for
     * @param player     the player it controls
     */
    public DefaultPlayerUiController(View playerView, Object player) {
        rootView = new FrameLayout(playerView.getContext());
        titleView = new TextView(playerView.getContext());
        rootView.addView(titleView);
    }

    public View getRootView() {
        return rootView;
    }

    public DefaultPlayerUiController setVideoTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public DefaultPlayerUiController showVideoTitle(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public DefaultPlayerUiController showUi(boolean show) {
        rootView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public DefaultPlayerUiController showSeekBar(boolean show) {
        return this;
    }

    public DefaultPlayerUiController showCurrentTime(boolean show) {
        return this;
    }

    public DefaultPlayerUiController showDuration(boolean show) {
        return this;
    }

    public DefaultPlayerUiController showMenuButton(boolean show) {
        return this;
    }

    public DefaultPlayerUiController showYouTubeButton(boolean show) {
        return this;
    }

    public DefaultPlayerUiController showFullscreenButton(boolean show) {
        return this;
    }
}
