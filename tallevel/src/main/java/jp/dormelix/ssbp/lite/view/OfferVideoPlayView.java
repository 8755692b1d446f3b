/*
 * Plays an offer's video in one of two players: an embedded YouTube player, or a Brightcove
 * ExoPlayer view streaming HLS. On close it posts a "close" analytics event and, for some offers,
 * starts a follow-up intent. Callers build the launch intent with getIntent. onCreate and
 * onNewIntent both go through processIntent, which reads the parceled offer, sizes the main layout
 * to the screen width and picks the player from the offer's video type. The YouTube player handle
 * arrives asynchronously in onReady and is kept, so later intents reuse it. onResume and onPause
 * toggle the manager's popup-shown flag, and onDestroy asks the manager to process queued offers.
 */
package jp.dormelix.ssbp.lite.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.lite.SSBPOfferManager;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsData;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsManager;
import jp.dormelix.ssbp.sdk.R;

/**
 * Show offer video and redirect to landingPage
 */
public class OfferVideoPlayView extends FragmentActivity {

    private String TAG = "OfferVideoPlayView";

    private RelativeLayout mMainView;
    private BrightcoveExoPlayerVideoView mBrightCoveVideoView;
    private SSBPOfferData mOfferData;
    private static Context mContext;
    private LinearLayout mCloseLayout;
    private YouTubePlayerView mYoutubePlayer;
    /**
     * Handle to the YouTube player itself, distinct from the view above; it stays null until
     * onReady fires.
     */
    private YouTubePlayer mYouTubePlayer;

    /**
     * Static method to get OfferVideoPlayView intent object
     */
    public static Intent getIntent(Context context, SSBPOfferData offerData) {
        Intent intent = new Intent(context, OfferVideoPlayView.class);
        intent.putExtra("intent_extra_offer_data", offerData);
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required when the activity is started from a non-Activity
        // context such as an application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_offer_video_play_view);
        mMainView = findViewById(R.id.sdk_cl_main_view);
        mBrightCoveVideoView = findViewById(R.id.sdk_brightcove_video_view);
        mYoutubePlayer = findViewById(R.id.view_youtube_player);
        mCloseLayout = findViewById(R.id.sdk_ll_close);
        mCloseLayout.setOnClickListener(closeBtnClickListener);
        // A touch outside the window does not close the screen, so closing goes through the close
        // button or back press.
        setFinishOnTouchOutside(false);
        processIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both players are paused before the new intent's video loads, so the previous video does
        // not keep playing.
        mBrightCoveVideoView.pause();
        if (mYouTubePlayer != null) {
            mYouTubePlayer.pause();
        }
        processIntent(intent);
    }

    private void processIntent(Intent intent) {
        mOfferData = intent.getParcelableExtra("intent_extra_offer_data");
        String url = mOfferData.videoUrl;
        // A null or empty video URL ends the screen with RESULT_CANCELED before any player is
        // touched.
        if (TextUtils.isEmpty(url)) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMainView.getLayoutParams();
        // The cast requires the main view's parent to be a LinearLayout. For example, a
        // 1080-pixel-wide screen gives a 1060-pixel-wide view.
        params.width = width - 20;
        mMainView.setLayoutParams(params);

        // Upper-casing makes the type match case-insensitively. An unknown name makes valueOf
        // throw IllegalArgumentException, and the screen then cancels and closes.
        SSBPOfferData.VideoType videoType;
        try {
            videoType = SSBPOfferData.VideoType.valueOf(mOfferData.videoType.toUpperCase());
        } catch (IllegalArgumentException e) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // A type that matches neither case loads nothing and leaves the screen open.
        switch (videoType) {
            case YOUTUBE:
                processYoutubeVideo(url);
                break;
            case DEFAULT:
                processDefaultVideo(url);
                break;
        }
    }

    private void processYoutubeVideo(String url) {
        mBrightCoveVideoView.setVisibility(View.GONE);
        mYoutubePlayer.setVisibility(View.VISIBLE);
        try {
            // If splitQuery returns null, map.get throws, and the catch below only logs. For
            // example, a watch URL with "?v=abc&t=5" yields the video id "abc".
            Map<String, String> map = splitQuery(new URL(url));
            String videoId = map.get("v");
            if (videoId != null && !videoId.isEmpty()) {
                // The first YouTube video initializes the view and loads from onReady. Later
                // intents reuse the stored handle and skip initialization.
                if (mYouTubePlayer == null) {
                    mYoutubePlayer.initialize(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady(YouTubePlayer youTubePlayer) {
                            super.onReady(youTubePlayer);
                            mYouTubePlayer = youTubePlayer;
                            DefaultPlayerUiController defaultPlayerUiController =
                                    new DefaultPlayerUiController(mYoutubePlayer, youTubePlayer);
                            defaultPlayerUiController.setVideoTitle("");
                            defaultPlayerUiController.showVideoTitle(false);
                            defaultPlayerUiController.showSeekBar(false);
                            defaultPlayerUiController.showCurrentTime(false);
                            defaultPlayerUiController.showDuration(false);
                            defaultPlayerUiController.showMenuButton(false);
                            defaultPlayerUiController.showUi(false);
                            defaultPlayerUiController.showYouTubeButton(false);
                            defaultPlayerUiController.showFullscreenButton(false);
                            // The custom UI replaces the player's default controls, so no title,
                            // seek bar, time, menu or fullscreen button is shown.
                            mYoutubePlayer.setCustomPlayerUi(defaultPlayerUiController.getRootView());
                            youTubePlayer.loadVideo(videoId, 0);
                        }
                    });
                } else {
                    mYouTubePlayer.loadVideo(videoId, 0);
                }

            } else {
                // Only logs; the screen stays open with an empty YouTube view.
                Log.e(TAG, "Youtube link is not valid. The link now contain VideoId. Sample: https://www.youtube.com/watch?v={videoId}");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e(TAG, "Youtube link is not valid. Error when parse Youtube URL link. Please re-check!");
        }
    }

    private void processDefaultVideo(String url) {
        try {
            mYoutubePlayer.setVisibility(View.GONE);
            mBrightCoveVideoView.setVisibility(View.VISIBLE);
            // A null controller leaves the Brightcove view without playback controls.
            mBrightCoveVideoView.setMediaController((MediaController) null);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Video video = Video.createVideo(url, DeliveryType.HLS);
            mBrightCoveVideoView.add(video);
            mBrightCoveVideoView.start();
        } catch (Exception exception) {
            LogUtil.e("OfferVideoPlayView", "[error= " + exception + "]");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SSBPOfferManager.setOfferPopupDisplayStatus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        SSBPOfferManager.setOfferPopupDisplayStatus(false);
    }

    @Override
    public void onDestroy() {
        // Releases the YouTube view. The manager then gets a chance to show any offer that was
        // queued while this one was up.
        mYoutubePlayer.release();
        SSBPOfferManager.processQueueIfExisted();
        super.onDestroy();
    }

    private final View.OnClickListener closeBtnClickListener = view -> {
        SSBPAnalyticsData.Builder analyticsBuilder = new SSBPAnalyticsData.Builder();
        analyticsBuilder.setAction("close");
        // The target and intent are only used when lp is "1". Otherwise closing just posts
        // analytics and finishes.
        if (mOfferData.lp.equalsIgnoreCase("1")) {
            analyticsBuilder.setParams(new HashMap<String, String>() {
                {
                    // An offer of type "dlink" or "url" puts its url under that key. Any other
                    // type sends empty params.
                    switch (mOfferData.type) {
                        case "dlink":
                            put("dlink", mOfferData.url);
                            break;
                        case "url":
                            put("url", mOfferData.url);
                            break;
                    }
                }
            });
            try {
                Intent newIntent = mOfferData.getOfferIntentVideoCheckLP(this);
                if (newIntent != null) {
                    startActivity(newIntent);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, "Cannot start activity! please re-check!");
            }
        }
        analytics(analyticsBuilder);
        finish();
    };

    @Override
    public void onBackPressed() {
        // Back press runs the close listener, so it posts the same analytics and launch as tapping
        // close before the default back handling.
        mCloseLayout.performClick();
        super.onBackPressed();
    }

    private void analytics(SSBPAnalyticsData.Builder builder) {
        // Type, message id, received time and send ids all come from mOfferData, so it must be set
        // before any event is posted.
        SSBPAnalyticsManager.getInstance(this)
                .postEvent(builder.setType(SSBPAnalyticsManager.getTypeByOffer(mOfferData))
                        .setMessageId(mOfferData.offerId)
                        .setReceivedAt(mOfferData.receivedAt)
                        .setLogCpnSendId(mOfferData.logCpnSendId)
                        .setLogAreaCpnSendId(mOfferData.logAreaCpnSendId));
    }

    /**
     * Splits the query on "&", then splits each pair at its first "=", URL-decoding key and value
     * as UTF-8. A later duplicate key overwrites an earlier one. "v=abc&x=b%20c" gives {v=abc, x=b
     * c}. A URL without a query, or any pair without "=", makes the method return null.
     */
    public static Map<String, String> splitQuery(URL url) {
        try {
            Map<String, String> query_pairs = new LinkedHashMap<String, String>();
            String query = url.getQuery();
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            return query_pairs;
        } catch (Exception e) {
            return null;
        }
    }
}
