/*
 * Shows ad HTML supplied by the shared SSBPAdsManager in one WebView inside a vertical, centered
 * LinearLayout. Every constructor runs initView, which configures the WebView and then registers a
 * listener with the manager. The manager pushes content through that listener: each show callback
 * records a content kind in mType before loading, and onData stores the current ad record. When a
 * finger lifts on the WebView, one tap log is sent for the current ad. After that log succeeds,
 * further taps on that ad are not logged until onReloadAds clears the record.
 */
package jp.dormelix.ssbp.lite.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.HashMap;

import jp.dormelix.ssbp.core.ads.SSBPAdsManager;
import jp.dormelix.ssbp.core.db.TSsbpAds;
import jp.dormelix.ssbp.core.listener.SSBPListener;
import jp.dormelix.ssbp.core.logger.LogUtil;

public final class SSBPAdsBanner extends LinearLayout {
    private static final String TAG = SSBPAdsBanner.class.getSimpleName() + ' ' + "-" + ' ';
    /**
     * Created once in initView and reused for every ad. Each onShow method attaches it only if it
     * has no parent yet.
     */
    private WebView mWebView;
    /**
     * This is the same object the WebView uses as its layout params. The onShow methods reset its
     * height to WRAP_CONTENT before each load, and the change takes effect on the next layout
     * pass.
     */
    private LinearLayout.LayoutParams paramWebView;
    /**
     * Filled only by the listener's onData. The touch listener reads adsId from it when logging a
     * tap.
     */
    private TSsbpAds mSsbpAds;

    /**
     * Ad id mapped to true once its tap log has succeeded. Entries are only ever set to true, and
     * onReloadAds empties the map.
     */
    private final HashMap<String, Boolean> mHashMapLogSend = new HashMap<>();
    /**
     * Blocks overlapping tap-log requests. It is set before addAdTapLogs and cleared in the
     * callback, or cleared at once on the paths that send nothing.
     */
    private boolean isLogSending = false;

    /**
     * Kind of content shown: 0 for no data or nothing yet, 1 for showAds, 2 for showAdTag, 3 for
     * showAdTagSs. Taps are logged only when it is above 0, and the value is passed to
     * addAdTapLogs.
     */
    private int mType = 0;

    private Context context;

    /**
     * All three constructors funnel into initView, so XML inflation and creation from code get the
     * same setup.
     */
    public SSBPAdsBanner(Context context) {
        super(context);
        initView(context);
    }

    public SSBPAdsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SSBPAdsBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        // Any exception here is printed and swallowed, which can leave the banner partly built.
        try {
            if (context != null) {
                this.setOrientation(VERTICAL);
                this.context = context;
                this.setGravity(Gravity.CENTER);

                mWebView = new WebView(context);

                paramWebView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramWebView.gravity = Gravity.CENTER;
                paramWebView.setMargins(0, 1, 0, 0);
                mWebView.setLayoutParams(paramWebView);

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
                        // Navigation is intercepted only while banner content is not NONE.
                        // Returning true hands a non-blank URL to the manager's openBrowser
                        // instead of loading it in the banner. A null or blank URL falls through,
                        // so the WebView handles it.
                        if (SSBPAdsManager.getInstance(context).getAdsBannerContent() != AdsContent.NONE) {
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
                        // Runs after every finished load, so the manager's makeHyperLink pass is
                        // applied to each new ad page.
                        SSBPAdsManager.getInstance(context).makeHyperLink(mWebView, "body");
                    }
                });

                // Only ACTION_UP is considered, so one tap yields at most one log attempt. The
                // listener always returns false, so the WebView still gets the event for scrolling
                // and link clicks.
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

                            // If there is no ad record or its id is null, nothing is sent and
                            // isLogSending is left unchanged.
                            if (mSsbpAds != null && mSsbpAds.adsId != null) {
                                isLogSending = true;
                                // Captured so the callback records the id that was tapped, even if
                                // onData replaces mSsbpAds before the reply arrives.
                                final String adsId = mSsbpAds.adsId;

                                boolean isLogSent = false;
                                if (mHashMapLogSend.containsKey(mSsbpAds.adsId)) {
                                    isLogSent = mHashMapLogSend.get(mSsbpAds.adsId);
                                }
                                if (!isLogSent) {
                                    // Logging happens only when the manager's banner type equals
                                    // "banner", ignoring case. Any other type clears the flag
                                    // without sending.
                                    if (SSBPAdsManager.getInstance(context).getAdsBannerType().equalsIgnoreCase("banner")) {
                                        SSBPAdsManager.getInstance(context).addAdTapLogs(mSsbpAds.adsId, mType, new SSBPListener<Boolean>() {
                                            @Override
                                            public void onMyListener(Boolean value) {
                                                // A false result leaves the map unchanged, so the
                                                // next tap retries. A blank id is never recorded, so
                                                // every tap on it sends again.
                                                if (value) {
                                                    if (adsId.trim().length() > 0) {
                                                        mHashMapLogSend.put(adsId, true);
                                                    }
                                                }
                                                isLogSending = false;
                                            }
                                        });
                                    } else {
                                        isLogSending = false;
                                    }
                                } else {
                                    isLogSending = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
            }

            // Runs after the WebView and its listeners exist, so manager callbacks always find
            // mWebView ready.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Links the manager's display and onData callbacks to this view.
        SSBPAdsManager.getInstance(context).setAdsBannerListener(onShowAdsBannerListener());
    }

    public void initAds(AdsSize adsSize, AdsType adsType) {
        // Only forwards size and type. The resulting content arrives later through the registered
        // listener.
        SSBPAdsManager.getInstance(context).initAdsBanner(adsSize, adsType);
    }

    public void onReloadAds() {
        // Asks for a refresh when the view is visible or banners are enabled. Clearing the tap
        // history afterwards lets the reloaded ads be logged again.
        if (this.getVisibility() == View.VISIBLE || SSBPAdsManager.getInstance(context).getAdsBannerEnable()) {
            SSBPAdsManager.getInstance(context).onRefreshBanner();
        }
        if (mHashMapLogSend != null)
            mHashMapLogSend.clear();
        isLogSending = false;
    }

    public boolean getAdsBannerEnable() {
        return SSBPAdsManager.getInstance(context).getAdsBannerEnable();
    }

    public void setAdsBannerEnable(boolean enable) {
        SSBPAdsManager.getInstance(context).setAdsBannerEnable(enable);
    }

    private void onShowAds(String html) {
        try {
            paramWebView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A null base URL loads the HTML without any base origin.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            // The WebView is added only when it has no parent. removeAllViews clears any other
            // children first, and later calls reuse the attached WebView.
            if (mWebView.getParent() == null) {
                removeAllViews();
                addView(mWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShowAdTag(String html) {
        try {
            paramWebView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Differs from onShowAds only in the fixed base URL, which gives the tag HTML an
            // origin and a base for resolving relative references.
            mWebView.loadDataWithBaseURL("http://localhost/", html, "text/html", "UTF-8", null);
            if (mWebView.getParent() == null) {
                removeAllViews();
                addView(mWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShowAdTagSs(String html) {
        try {
            paramWebView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Same load as onShowAds; only the mType set by the caller distinguishes this content.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            if (mWebView.getParent() == null) {
                removeAllViews();
                addView(mWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShowAdsNoData() {
        try {
            paramWebView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Loading an empty document blanks the banner while keeping the WebView attached.
            mWebView.loadData("", "text/html", "UTF-8");
            if (mWebView.getParent() == null) {
                removeAllViews();
                addView(mWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each show callback sets mType before loading, so a tap after the new content appears is
     * logged with the matching kind.
     */
    private SSBPAdsManager.SSBPAdsListener onShowAdsBannerListener() {
        return new SSBPAdsManager.SSBPAdsListener() {
            @Override
            public void showAds(String html) {
                mType = 1;
                onShowAds(html);
            }

            @Override
            public void showAdTag(String html) {
                mType = 2;
                onShowAdTag(html);
            }

            @Override
            public void showAdTagSs(String html) {
                mType = 3;
                onShowAdTagSs(html);
            }

            @Override
            public void showNoData() {
                mType = 0;
                onShowAdsNoData();
            }

            @Override
            public void onData(TSsbpAds value) {
                mSsbpAds = value;
            }
        };
    }

    ////////////////////// <public enum AdsSize> //////////////////////

    public enum AdsSize {
        /**
         * Passed through initAds to the manager; this class does not read it otherwise.
         */
        SMALL, MEDIUM, LARGE
    }
    ////////////////////// <end public enum AdsSize> //////////////////////

    ////////////////////// <public enum AdsType> //////////////////////

    public enum AdsType {
        /**
         * Passed through initAds to the manager; this class does not read it otherwise.
         */
        TEXT, BANNER
    }
    ////////////////////// <end public enum AdsType> //////////////////////

    ////////////////////// <public enum AdsContent> //////////////////////

    public enum AdsContent {NONE, SSBP, TAG, TAG_SS}
    ////////////////////// <end public enum AdsContent> //////////////////////
}
