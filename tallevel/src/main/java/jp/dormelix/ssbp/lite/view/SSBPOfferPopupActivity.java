/*
 * Shows a single offer as a centred popup window. An intent carrying an SSBPOfferData is unpacked,
 * one of two layouts is inflated according to the offer's design, and the title, description,
 * image, video marker and action button are filled in. Tapping the popup body or the action button
 * opens the offer's own intent and closes the popup; the close control only closes it. Show, tap
 * and close are each posted as an analytics event stamped with the offer's identifiers. The popup
 * reports its visibility to SSBPOfferManager on resume and pause, and asks it to process any
 * queued offer when destroyed.
 */
package jp.dormelix.ssbp.lite.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.core.request.DownloadImageTask;
import jp.dormelix.ssbp.lite.SSBPOfferManager;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsData;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsManager;
import jp.dormelix.ssbp.sdk.R;

public class SSBPOfferPopupActivity extends FragmentActivity {
    public static final String TAG = SSBPOfferPopupActivity.class.getSimpleName();
    /**
     * Key under which getIntent stores the parcelable offer and processIntent reads it back.
     */
    private static final String INTENT_EXTRA_OFFER_DATA = "intent_extra_offer_data";

    private RelativeLayout mMainView;
    private LinearLayout mCloseBtnView;
    private ImageView mOfferImgView;
    private LinearLayout mVideoLayout;
    private TextView mTitleTxtView;
    private TextView mContentTxtView;
    private TextView mActionBtnView;
    /**
     * Offer currently shown. It is replaced on every new intent and read by the click handlers and
     * analytics, which assume it is non-null.
     */
    private SSBPOfferData mOfferData;

    /**
     * Builds the launch intent. FLAG_ACTIVITY_NEW_TASK lets it be started from a non-activity
     * context such as an application or service.
     */
    public static Intent getIntent(Context context, SSBPOfferData offerData) {
        Intent intent = new Intent(context, SSBPOfferPopupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_EXTRA_OFFER_DATA, offerData);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the popup window do not dismiss it; only the close control or a tap on
        // the offer ends it.
        setFinishOnTouchOutside(false);

        if(getIntent() == null) {
            finish();
            return;
        }

        processIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new offer delivered to an existing instance re-runs the whole setup, inflating a fresh
        // layout and sending another show event.
        processIntent(intent);
    }

    @Override
    public void onResume() {
        // The window size is set before the activity resumes, so the popup is laid out at 95%
        // width each time it returns to the foreground.
        adjustWindow();
        super.onResume();
        // Marks an offer popup as on screen; onPause clears the flag.
        SSBPOfferManager.setOfferPopupDisplayStatus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        SSBPOfferManager.setOfferPopupDisplayStatus(false);
    }

    @Override
    public void onDestroy() {
        // Lets the offer manager show the next queued offer, if there is one, once this popup is
        // going away.
        SSBPOfferManager.processQueueIfExisted();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade animation replaces the default exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Process intent data (init views and actions)
     *
     * @param intent intent carrying the offer data
     */
    private void processIntent(Intent intent) {
        // An intent without the offer extra closes the popup at once.
        mOfferData = intent.getParcelableExtra(INTENT_EXTRA_OFFER_DATA);
        if(mOfferData == null) {
            finish();
            return;
        }

        // Only DESIGN1 gets the first layout; DESIGN0, DESIGN2 and any other value share the
        // second. Calling equals on the constant keeps a null design from throwing.
        if(DESIGN.DESIGN1.equals(mOfferData.getDesign())) {
            setContentView(R.layout.sdk_dialog_fragment_notification1);
        } else {
            setContentView(R.layout.sdk_dialog_fragment_notification2);
        }

        // Views are looked up after setContentView because each call to it inflates a new
        // hierarchy.
        mMainView = findViewById(R.id.sdk_rlt_main_view);
        mCloseBtnView = findViewById(R.id.sdk_ll_close);
        mOfferImgView = findViewById(R.id.sdk_iv_notification);
        mVideoLayout = findViewById(R.id.sdk_ll_play_video);
        mTitleTxtView = findViewById(R.id.sdk_tv_title);
        mContentTxtView = findViewById(R.id.sdk_tv_content);
        mActionBtnView = findViewById(R.id.sdk_btn_notification);

        // setup view
        setUpView();

        // Outline clipping needs API 21, so older devices keep square image corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            clipImageCorner();

        // analytics show
        analytics(new SSBPAnalyticsData.Builder()
                .setAction("show"));
    }

    /**
     * Adjust layout
     */
    private void adjustWindow() {
        try {
            Window window = getWindow();
            Point size = new Point();
            if(window != null && window.getWindowManager() != null) {
                window.getWindowManager().getDefaultDisplay().getSize(size);

                // Example: a 1080-pixel-wide display gives a 1026-pixel-wide popup, and the height
                // follows the content.
                int width = (int) (size.x * 0.95);

                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            LogUtil.rawE(TAG, "adjustWindow failed", e);
        }
    }

    /**
     * Set content to view
     */
    private void setUpView() {
        try {
            // set content
            mTitleTxtView.setText(mOfferData.title);
            mContentTxtView.setText(mOfferData.desc);

            // process click on offer
            mMainView.setOnClickListener(v -> {
                handleOfferViewClick();
                finish();
            });
            // process click on close
            mCloseBtnView.setOnClickListener(v -> {
                analytics(new SSBPAnalyticsData.Builder()
                        .setAction("close"));
                finish();
            });
            // hasVideo only toggles the marker layout here; the video URL itself is used in the
            // tap analytics.
            if(mOfferData.hasVideo()) {
                mVideoLayout.setVisibility(View.VISIBLE);
            } else {
                mVideoLayout.setVisibility(View.GONE);
            }

            setUpButton();

            // A non-empty image URL is downloaded asynchronously into the image view; otherwise
            // the image area is filled with the SDK gray.
            if(mOfferData.imageL != null && !mOfferData.imageL.isEmpty()) {
                new DownloadImageTask(mOfferImgView).execute(mOfferData.imageL);
            } else {
                mOfferImgView.setBackgroundColor(getResources().getColor(R.color.sdkColorGray));
            }

            // Posted so it runs after layout, when the image, title and button have measured
            // heights.
            mOfferImgView.post(() -> {
                int height = getResources().getDisplayMetrics().heightPixels;
                // Caps the description so the popup stays within 80% of the screen height.
                // Example: a height of 2000 with image 600, title 100 and button 150 gives 1600 -
                // 850 = 750 pixels.
                float maxContentHeight = (float) (height * 0.8) - (mOfferImgView.getMeasuredHeight() + mTitleTxtView.getMeasuredHeight() + mActionBtnView.getMeasuredHeight());
                mContentTxtView.setMaxHeight((int) maxContentHeight);
                mContentTxtView.setText(mOfferData.desc);
                mContentTxtView.setVerticalScrollBarEnabled(true);
                // The scrolling movement method lets text beyond the cap be scrolled inside the
                // text view.
                mContentTxtView.setMovementMethod(new ScrollingMovementMethod());
            });

        } catch (Exception e) {
            // Any failure while filling the views closes the popup instead of leaving a partly
            // filled one.
            finish();
        }
    }

    /**
     * For DESIGN1, round the corners of the top image
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void clipImageCorner() {
        try {
            // Rounded corners apply only to DESIGN1.
            if(!DESIGN.DESIGN1.equals(mOfferData.getDesign())) {
                return;
            }

            mOfferImgView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    try {
                        int w = view.getWidth();
                        // The outline is made 22 pixels taller than the view, so its lower rounded
                        // corners fall below the visible area and only the top corners are
                        // clipped. Example: a 1000x500 view gets a 1000x522 rectangle with radius
                        // 22.
                        float h = view.getHeight() + 22.0F;

                        outline.setRoundRect(0, 0, w, (int) h, 22.0F);
                    } catch (Exception e) {
                        LogUtil.rawE(TAG, e);
                    }
                }
            });

            mOfferImgView.setClipToOutline(true);
        } catch (Exception e) {
            LogUtil.rawE(TAG, e);
            finish();
        }
    }

    private void setUpButton() {
        try {
            // Non-DESIGN1 layouts keep their action button as inflated, with no label, colour or
            // click handler set here.
            if(!DESIGN.DESIGN1.equals(mOfferData.getDesign())) {
                return;
            }

            // Sets the label, then the background. getButtonDrawable is evaluated twice, and a
            // result of -1 leaves the layout's own background in place.
            mActionBtnView.setText(mOfferData.button);
            // set background
            if(getButtonDrawable(mOfferData.buttonCol, mActionBtnView) != -1)
            mActionBtnView.setBackgroundResource(getButtonDrawable(mOfferData.buttonCol, mActionBtnView));

            // The action button behaves exactly like a tap on the popup body: it opens the offer
            // and closes.
            mActionBtnView.setOnClickListener(v -> mMainView.performClick());

        } catch (Exception e) {
            LogUtil.rawE("Exception", e);
        }
    }

    /**
     * Maps a colour name to a button drawable, case-sensitively. WHITE and TRANSPARENT also switch
     * the text to the list-title colour, and DKGRA and DKGRAY map to the same drawable. Unknown
     * names return -1. A null name makes the string switch throw, which is caught and also returns
     * -1.
     */
    private int getButtonDrawable(String type, TextView mActionBtn) {
        try {
            int resource;
            switch (type) {
                case "WHITE":
                    mActionBtn.setTextColor(ContextCompat.getColor(this, R.color.sdkColorListItemTitle));
                    resource = R.drawable.sdk_btn_notification_white;
                    break;
                case "LTGRAY":
                    resource = R.drawable.sdk_btn_notification_ltggray;
                    break;
                case "GRAY":
                    resource = R.drawable.sdk_btn_notification_gray;
                    break;
                case "DKGRA":
                case "DKGRAY":
                    resource = R.drawable.sdk_btn_notification_dkgray;
                    break;
                case "BLACK":
                    resource = R.drawable.sdk_btn_notification_black;
                    break;
                case "RED":
                    resource = R.drawable.sdk_btn_notification_red;
                    break;
                case "GREEN":
                    resource = R.drawable.sdk_btn_notification_green;
                    break;
                case "BLUE":
                    resource = R.drawable.sdk_btn_notification_blue;
                    break;
                case "YELLOW":
                    resource = R.drawable.sdk_btn_notification_yellow;
                    break;
                case "CYAN":
                    resource = R.drawable.sdk_btn_notification_cyan;
                    break;
                case "MAGENTA":
                    resource = R.drawable.sdk_btn_notification_magenta;
                    break;
                case "TRANSPARENT":
                    mActionBtn.setTextColor(ContextCompat.getColor(this, R.color.sdkColorListItemTitle));
                    resource = R.drawable.sdk_btn_notification_transparent;
                    break;
                default:
                    return -1;
            }
            return resource;
        } catch (Exception e) {
            LogUtil.rawE("Exception", e);
            return -1;
        }
    }


    /**
     * Handle click on offer view
     */
    private void handleOfferViewClick() {
        // Without an offer there is no intent to open and no data for analytics.
        if(mOfferData == null) {
            return;
        }

        // When the offer yields no intent, no tap event is sent and nothing opens, but the click
        // listener still closes the popup.
        Intent intent = mOfferData.getOfferIntent(this);
        if (intent != null) {
            analytics(new SSBPAnalyticsData.Builder()
                    .setAction("tap")
                    .setParams(new HashMap<String, String>() {{
                        // Video offers report their video URL. Otherwise, url and dlink types
                        // report the offer URL under a key named after the type, and other types
                        // send no parameters.
                        if(mOfferData.hasVideo()) {
                            put("url", mOfferData.videoUrl);
                        } else {
                            switch (mOfferData.type) {
                                case "url":
                                    put("url", mOfferData.url);
                                    break;
                                case "dlink":
                                    put("dlink", mOfferData.url);
                                    break;
                            }
                        }
                    }})
            );

            try {
                // If the target activity cannot be started, for instance when nothing resolves the
                // intent, the failure is logged and the popup still closes.
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.rawE(TAG, "handleOfferViewClick - error:", e);
            }
        }
    }

    /**
     * Completes the given builder with the analytics type derived from the offer and with its
     * message, receipt and send-log identifiers, then posts it. mOfferData must be set.
     */
    private void analytics(SSBPAnalyticsData.Builder builder) {
        SSBPAnalyticsManager.getInstance(this)
                .postEvent(builder
                        .setType(SSBPAnalyticsManager.getTypeByOffer(mOfferData))
                        .setMessageId(mOfferData.offerId)
                        .setReceivedAt(mOfferData.receivedAt)
                        .setLogCpnSendId(mOfferData.logCpnSendId)
                        .setLogAreaCpnSendId(mOfferData.logAreaCpnSendId)
                );
    }

    /**
     * Offer layout designs; only DESIGN1 is treated differently by this class.
     */
    public enum DESIGN {
        DESIGN0,
        DESIGN1,
        DESIGN2
    }
}
