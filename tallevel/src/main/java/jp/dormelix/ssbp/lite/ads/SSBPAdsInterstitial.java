/*
 * Full-screen FragmentActivity that shows one ad page described by the intent extras "html",
 * "url", "ads_id" and "type". onCreate reads the extras and then builds the view. onNewIntent
 * overwrites whichever extras are present and rebuilds only when the new html is non-blank.
 * initView converts dp sizes to pixels, nests the WebView in frames with a close button
 * overlapping its top-right corner, and loads mHtml with mUrl as its base. The close button stays
 * hidden until a page finishes loading. Closing the popup or destroying the activity calls the
 * manager's onResetAdsPopup. Taps are logged once per ad id after the first successful log, as in
 * the banner.
 */
package jp.dormelix.ssbp.lite.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import jp.dormelix.ssbp.core.ads.SSBPAdsManager;
import jp.dormelix.ssbp.core.ads.util.ButtonClose;
import jp.dormelix.ssbp.core.listener.SSBPListener;
import jp.dormelix.ssbp.core.logger.LogUtil;

public class SSBPAdsInterstitial extends FragmentActivity {
    private static final String TAG = SSBPAdsInterstitial.class.getSimpleName() + ' ' + "-" + ' ';
    /**
     * mHtml, mUrl and mAdsId are assigned only from non-empty extras, so an empty or missing extra
     * keeps the earlier value.
     */
    private String mHtml;
    private String mUrl;
    private String mAdsId;
    private ImageView mButtonClose;

    /**
     * Lives for the whole activity, so it survives view rebuilds from onNewIntent.
     */
    private final HashMap<String, Boolean> mHashMapLogSend = new HashMap<>();
    private boolean isLogSending = false;

    private int mType = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleExtra(savedInstanceState);
        initView(this);
    }

    private void getBundleExtra(Bundle savedInstanceState) {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String html = b.getString("html");
            if (!TextUtils.isEmpty(html))
                mHtml = html;

            String url = b.getString("url");
            if (!TextUtils.isEmpty(url))
                mUrl = url;

            String adsId = b.getString("ads_id");
            if (!TextUtils.isEmpty(adsId))
                mAdsId = adsId;

            // Unlike the strings, this is always assigned: a missing "type" sets 0, which turns
            // off tap logging.
            mType = b.getInt("type", 0);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String html = intent.getStringExtra("html");
        if (!TextUtils.isEmpty(html))
            mHtml = html;

        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url))
            mUrl = url;

        String adsId = intent.getStringExtra("ads_id");
        if (!TextUtils.isEmpty(adsId))
            mAdsId = adsId;

        // Always overwritten, so a new intent without "type" disables tap logging even when the ad
        // id is kept.
        mType = intent.getIntExtra("type", 0);

        LogUtil.w(TAG, "onNewIntent - html=" + html + " - url=" + url + " - mAdsId=" + mAdsId + " - type=" + mType);

        // initView builds a whole new view tree and WebView and replaces the content view. Nothing
        // is rebuilt when the new intent carries no html.
        if (html != null && html.trim().length() > 0)
            initView(this);
    }

    @Override
    public void onDestroy() {
        // Also called from the close button before finish(), so closing with the button reaches
        // onResetAdsPopup twice.
        SSBPAdsManager.getInstance(this).onResetAdsPopup();
        super.onDestroy();
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initView(final Context context) {
        // At density 2.0, 30 dp becomes 60 px, times 3 gives 180 px.
        final int mLayoutMargin = dpToPixels(context, 30.0f) * 3;// margin top and bottom: three times 30 dp
        // The close button is 35 dp square, with 7 dp inner padding around its drawable and a 3 dp
        // right margin.
        final int mButtonCloseSize = dpToPixels(context, 35.0f);
        final int mButtonCloseDp7 = dpToPixels(context, 7.0f);
        final int mButtonCloseDp3 = dpToPixels(context, 3.0f);
        final int mConDp7 = dpToPixels(context, 7.0f);
        // Raw pixels, not dp: this value is subtracted as is from the width limit.
        final int removePart = 6;

        int screenWidth = dpToPixels(context, SSBPAdsManager.getInstance(context).getAdsScreenWidth());

        // The width is capped at screen width minus twice three quarters of the button, minus
        // removePart. Example at density 2: a 360 dp screen is 720 px, and the button is 70 px;
        // 70*3/4 is 52, and 720-104-6 gives 614. A 400 dp popup (800 px) becomes 614, and a 300 dp
        // popup (600 px) stays. A width of 0 or less becomes WRAP_CONTENT.
        int appWidth = dpToPixels(context, SSBPAdsManager.getInstance(context).getAdsPopupWidth());
        if(appWidth > 0){
            if (appWidth > screenWidth) {
                appWidth = screenWidth - (mButtonCloseSize * 3 / 4) * 2 - removePart;
            }else{
                int tempAppWidth = screenWidth - (mButtonCloseSize * 3 / 4) * 2 - removePart;
                if(appWidth > tempAppWidth)
                    appWidth = tempAppWidth;
            }
        }else{
            appWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Root add view
        FrameLayout container = new FrameLayout(context);
        // The top padding is reduced by half the button so its protruding upper half still fits.
        // At density 2 with the 180 px margin: top is 180-35=145 px, and bottom is 180 px.
        container.setPadding(0, (mLayoutMargin - (mButtonCloseSize / 2)), 0, mLayoutMargin);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(Color.parseColor("#55000000"));

        // Con add view
        FrameLayout con = new FrameLayout(context);
        FrameLayout.LayoutParams conParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);// wrap với khích cự của webview
        conParam.gravity = Gravity.CENTER;
        con.setLayoutParams(conParam);

        // Button close add view
        mButtonClose = new ImageView(context);
        FrameLayout.LayoutParams PARAMS_BUTTON = new FrameLayout.LayoutParams(mButtonCloseSize, mButtonCloseSize);
        // END|TOP puts the button in the top-right corner of con, over the margin left around
        // container2.
        PARAMS_BUTTON.gravity = Gravity.END | Gravity.TOP;
        PARAMS_BUTTON.setMargins(0, 0, mButtonCloseDp3, 0);
        mButtonClose.setPadding(mButtonCloseDp7, mButtonCloseDp7, mButtonCloseDp7, mButtonCloseDp7);
        mButtonClose.setImageDrawable(new ButtonClose(context));
        mButtonClose.setLayoutParams(PARAMS_BUTTON);
        mButtonClose.setVisibility(View.INVISIBLE);


        // FrameLayout 2 add view
        FrameLayout container2 = new FrameLayout(context);
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves three quarters of the button width on each side and half its height on top, so
        // the button overlaps the frame's corner. At density 2 that is 52 px on the sides and 35
        // px on top.
        param2.setMargins(((mButtonCloseSize * 3) / 4), (mButtonCloseSize / 2), ((mButtonCloseSize * 3) / 4), 0);
        container2.setLayoutParams(param2);
        // The side and bottom padding are raw pixels; only the top uses the 7 dp value.
        container2.setPadding(3, mConDp7, 3, 3);

        // WebView add view
        final WebView mWebView = new WebView(context);
        FrameLayout.LayoutParams PARAMS_WEBVIEW = new FrameLayout.LayoutParams(appWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebView.setLayoutParams(PARAMS_WEBVIEW);
        // Set after setLayoutParams on the same object; it still applies at the next layout.
        PARAMS_WEBVIEW.gravity = Gravity.CENTER;

        SSBPAdsManager.getInstance(context);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same interception rule as the banner, but keyed on the popup content setting.
                if (SSBPAdsManager.getInstance(context).getAdsPopupContent() != SSBPAdsPopup.AdsContent.NONE) {
                    if (url != null && url.trim().length() > 0) {
                        SSBPAdsManager.getInstance(context).openBrowser(url);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.e("%s - initView - onReceivedError - error= %s", TAG, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reveals the close button once a page has loaded. Later loads keep it visible.
                if (mButtonClose != null) {
                    mButtonClose.setVisibility(View.VISIBLE);
                }
                SSBPAdsManager.getInstance(context).makeHyperLink(mWebView, "body");
            }
        });

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                try {
                    if (isLogSending) {
                        return false;
                    }

                    if (mType <= 0) {
                        return false;
                    }

                    // Requires a non-blank id. A null or blank id sends nothing and leaves
                    // isLogSending unchanged.
                    if (mAdsId != null && mAdsId.trim().length() > 0) {
                        isLogSending = true;

                        boolean isLogSent = false;
                        if (mHashMapLogSend.containsKey(mAdsId)) {
                            isLogSent = mHashMapLogSend.get(mAdsId);
                        }
                        if (!isLogSent) {
                            // Captured so a later onNewIntent changing mAdsId cannot alter which
                            // id the reply records.
                            final String tappedAdsId = mAdsId;
                            SSBPAdsManager.getInstance(context).addAdTapLogs(tappedAdsId, mType, new SSBPListener<Boolean>() {
                                @Override
                                public void onMyListener(Boolean value) {
                                    // A false result leaves the map unchanged, so the next tap
                                    // sends again.
                                    if (value) {
                                        if (tappedAdsId.trim().length() > 0) {
                                            mHashMapLogSend.put(tappedAdsId, true);
                                        }
                                    }
                                    isLogSending = false;
                                }
                            });
                        } else {
                            isLogSending = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always false, so the WebView still handles the touch itself.
                return false;
            }
        });

        container2.addView(mWebView);
        con.addView(container2);
        // Added after container2, so the button is drawn on top of the WebView frame.
        con.addView(mButtonClose);
        container.addView(con);
        this.setContentView(container);
        // Runs after setContentView. A null mUrl loads without a base, and mHtml is null if no
        // html extra ever arrived.
        mWebView.loadDataWithBaseURL(mUrl, mHtml, "text/html", "UTF-8", null);

        mButtonClose.setOnClickListener(onClickListener());
    }

    ///////////////////////////////* Listener *//////////////////////////////
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against the listener being attached to any view other than the current
                // close button.
                if (v == mButtonClose) {
                    SSBPAdsManager.getInstance(SSBPAdsInterstitial.this).onResetAdsPopup();
                    finish();
                }
            }
        };
    }
    ///////////////////////////////* end Listener *//////////////////////////////

    ///////////////////////////////* <convert dp> *//////////////////////////////
    private int dpToPixels(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 35 dp at density
        // 2.625 is 91.875, which becomes 92.
        return (int) (dp * metrics.density + 0.5f);
    }
    //////////////////////////////* end <convert dp> *//////////////////////////

}
