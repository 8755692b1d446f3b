/*
 * Stand-in for the video player SDK's player view (the vendor SDK is not served): the platform
 * VideoView, playing the URL of the video added to it.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.brightcove.player.model.Video;

public class BrightcoveExoPlayerVideoView extends VideoView {
    public BrightcoveExoPlayerVideoView(Context context) {
        super(context);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Video video) {
        setVideoURI(Uri.parse(video.getUrl()));
    }
}
