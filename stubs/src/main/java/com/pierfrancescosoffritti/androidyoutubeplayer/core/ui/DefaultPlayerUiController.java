/*
 * Stand-in for the YouTube player library's default controls (the served 12.x core no longer has
 * this class): the overlay view put over the player, with the title, the controls and the whole
 * overlay shown or hidden as asked. It draws no controls of its own.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class DefaultPlayerUiController {
    private final FrameLayout rootView;
    private final TextView titleView;
    private final Map<String, Boolean> shown = new HashMap<>();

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
        return control("seekBar", show);
    }

    public DefaultPlayerUiController showCurrentTime(boolean show) {
        return control("currentTime", show);
    }

    public DefaultPlayerUiController showDuration(boolean show) {
        return control("duration", show);
    }

    public DefaultPlayerUiController showMenuButton(boolean show) {
        return control("menuButton", show);
    }

    public DefaultPlayerUiController showYouTubeButton(boolean show) {
        return control("youTubeButton", show);
    }

    public DefaultPlayerUiController showFullscreenButton(boolean show) {
        return control("fullscreenButton", show);
    }

    private DefaultPlayerUiController control(String name, boolean show) {
        shown.put(name, show);
        return this;
    }
}
