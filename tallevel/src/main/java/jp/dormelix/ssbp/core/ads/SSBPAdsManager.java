/*
 * Keeps one app-wide ad state for a banner slot and a popup slot, each with its own listener,
 * size, enabled flag and the kind of content it last showed. Loads go through SSBPScannerManager,
 * and every result passes through dispatch, which picks the first present of an ad tag, an SS tag
 * or an SSBP ad, calls the slot's listener and returns the ordinal stored as that slot's content.
 * Beacon loads and refreshes of the popup are further gated by isPopupDue, which weighs the popup
 * time setting against the moment the last interstitial closed. The other methods build HTML and
 * script for the web views that show ads.
 */
package jp.dormelix.ssbp.core.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.dormelix.ssbp.core.db.TSsbpAds;
import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.listener.AdsListener;
import jp.dormelix.ssbp.core.listener.SSBPListener;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPAdTag;
import jp.dormelix.ssbp.core.model.SSBPAds;
import jp.dormelix.ssbp.core.model.SSBPStore;
import jp.dormelix.ssbp.lite.SSBPScannerManager;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.ads.SSBPAdsBanner;
import jp.dormelix.ssbp.lite.ads.SSBPAdsPopup;

/**
 * Fetches ads (by beacon or by push) through the scanner manager and hands them to the banner and
 * popup views: an ad tag, a tag for the SS network, or the SSBP ad itself turned into HTML.
 */
public class SSBPAdsManager {
    private static final String TAG = SSBPAdsManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built manager.
     */
    private static volatile SSBPAdsManager instance;

    private final Context mContext;
    private SSBPAdsListener mBannerListener;
    private SSBPAdsListener mPopupListener;
    private SSBPAdsInterstitialListener mInterstitialListener;
    private SSBPAdsBanner.AdsSize mBannerSize = SSBPAdsBanner.AdsSize.MEDIUM;
    private SSBPAdsBanner.AdsType mBannerType = SSBPAdsBanner.AdsType.BANNER;
    private SSBPAdsPopup.AdsSize mPopupSize = SSBPAdsPopup.AdsSize.MEDIUM;
    private SSBPAdsPopup.AdsTime mPopupTime = SSBPAdsPopup.AdsTime.TIME_ALWAYS;
    private SSBPAdsBanner.AdsContent mBannerContent = SSBPAdsBanner.AdsContent.NONE;
    private SSBPAdsPopup.AdsContent mPopupContent = SSBPAdsPopup.AdsContent.NONE;
    private boolean mBannerEnable = true;
    private boolean mPopupEnable = true;
    /**
     * 0 means no popup has closed yet, which makes the next popup due whatever the time setting.
     */
    private long mPopupClosedAt = 0;

    public String mAdsPopupHtml;
    /**
     * Only when this is true does onResetAdsPopup record a close time and tell the interstitial
     * listener.
     */
    public boolean mAdsPopupShowing;

    public interface SSBPAdsListener {
        void showAds(String html);

        void showAdTag(String html);

        void showAdTagSs(String html);

        void showNoData();

        void onData(TSsbpAds data);
    }

    public interface SSBPAdsInterstitialListener {
        void onClose();
    }

    public interface SSBPAdsResponse {
        void onAds(List ads, SSBPAdTag tag, String tagSs, TSsbpBeacon beacon);
    }

    private SSBPAdsManager(Context context) {
        // Only the application context is kept, so the singleton holds on to no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The first call's context creates the instance; later calls ignore their argument.
     */
    public static SSBPAdsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SSBPAdsManager.class) {
                if (instance == null) {
                    instance = new SSBPAdsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Ads for a detected beacon: banner and popup get them, and so does the host's listener.
     */
    public void loadAdsByBeacon(TSsbpBeacon beacon, AdsListener listener) {
        if (mBannerEnable) {
            SSBPScannerManager.getInstance(mContext).getAdvertisement(beacon, getAdsBannerType(), sizeName(mBannerSize), (ads, tag, tagSs, b) -> {
                // dispatch returns 0 to 3, which index AdsContent in declaration order; an ad tag,
                // for example, returns 2.
                mBannerContent = SSBPAdsBanner.AdsContent.values()[dispatch(mBannerListener, ads, tag, tagSs)];
                // The host's listener gets the raw results after the banner's own listener has
                // been called.
                if (listener != null) listener.onAds(ads, tag, tagSs, b);
            });
        }
        // The popup is fetched in a separate request, only when enabled and due, and the host
        // listener is not told of it.
        if (mPopupEnable && isPopupDue()) {
            SSBPScannerManager.getInstance(mContext).getAdvertisement(beacon, "popup", sizeName(mPopupSize), (ads, tag, tagSs, b) ->
                    mPopupContent = SSBPAdsPopup.AdsContent.values()[dispatch(mPopupListener, ads, tag, tagSs)]);
        }
    }

    /**
     * The ad that a push message names, shown as a popup.
     */
    public void loadAdsByPush(String pushId, String adType, String adSize) {
        // A push ad skips isPopupDue and the popup enabled flag, and the push itself supplies type
        // and size.
        SSBPScannerManager.getInstance(mContext).getPushAd(pushId, adType, adSize, (ads, tag, tagSs, b) ->
                mPopupContent = SSBPAdsPopup.AdsContent.values()[dispatch(mPopupListener, ads, tag, tagSs)]);
    }

    /**
     * @return the ordinal of the content shown (NONE, SSBP, TAG, TAG_SS)
     */
    private int dispatch(SSBPAdsListener listener, List ads, SSBPAdTag tag, String tagSs) {
        // An ad tag with a body wins over everything else; a tag whose body is null falls through.
        if (tag != null && tag.getBody() != null) {
            if (listener != null) listener.showAdTag(tag.getBody());
            return 2;
        }
        // A blank SS tag counts as absent.
        if (tagSs != null && tagSs.trim().length() > 0) {
            if (listener != null) listener.showAdTagSs(tagSs);
            return 3;
        }
        // Only the first ad is shown, and only if it is an SSBPAds; anything else falls through to
        // showNoData.
        if (ads != null && !ads.isEmpty() && ads.get(0) instanceof SSBPAds) {
            SSBPAds ad = (SSBPAds) ads.get(0);
            // The listener gets a record carrying just the ad's id, before the page itself.
            TSsbpAds data = new TSsbpAds();
            data.adsId = ad.getAdsId();
            if (listener != null) {
                listener.onData(data);
                listener.showAds(getHtml(adHtml(ad), null));
            }
            return 1;
        }
        if (listener != null) listener.showNoData();
        return 0;
    }

    private static String adHtml(SSBPAds ad) {
        String url = value(ad.getAdsLinks(), "url");
        String image = value(ad.getAdsLinks(), "image");
        String text = value(ad.getAdsTexts(), "text");
        // An image takes precedence over text and is shown full width; with neither, the body is
        // empty.
        String body = image != null ? "<img src=\"" + image + "\" style=\"width:100%\"/>" : (text == null ? "" : text);
        // With a url the body becomes a link: url "u" and text "hi" give <a href="u">hi</a>.
        return url != null ? "<a href=\"" + url + "\">" + body + "</a>" : body;
    }

    /**
     * Returns the value of the first store whose key matches, or null when none does.
     */
    private static String value(List<SSBPStore> stores, String key) {
        for (SSBPStore store : stores) {
            if (key.equals(store.getKey())) return store.getValue();
        }
        return null;
    }

    /**
     * A whole HTML page around the ad, with the data handed to its script as ssbpData.
     */
    public String getHtml(String html, String data) {
        // JSONObject.quote escapes the data into a JavaScript string literal, so quotes inside it
        // can't end the script.
        String script = data == null ? "" : "<script>var ssbpData = " + JSONObject.quote(data) + ";</script>";
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>" + script
                + "</head><body style=\"margin:0\">" + html + "</body></html>";
    }

    /**
     * Script that hands the SDK's credentials to an ad page's passback function.
     */
    public String jsPassbackSsbp(String appKey, int t, String digest, String locale, String ifa) {
        // Each string is quoted the same way, and the typeof guard skips the call on a page that
        // has no passbackSsbp function.
        return "javascript:if (typeof passbackSsbp === 'function') { passbackSsbp(" + JSONObject.quote(appKey) + ", " + t + ", "
                + JSONObject.quote(digest) + ", " + JSONObject.quote(locale) + ", " + JSONObject.quote(ifa) + "); }";
    }

    public void loadSSBPAdsToWebview(WebView webView, String js) {
        // The javascript: URL runs only once JavaScript is enabled on the view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(js);
    }

    /**
     * Makes every link inside the element open outside the page.
     */
    public void makeHyperLink(WebView webView, String element) {
        // The element text forms the CSS selector "element a", and target _blank marks each
        // matched link to open in a new window.
        webView.loadUrl("javascript:(function(){var a=document.querySelectorAll('" + element + " a');"
                + "for(var i=0;i<a.length;i++){a[i].setAttribute('target','_blank');}})()");
    }

    public void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because mContext is the application context, which belongs to no activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            // When no app can open the URL, the error is logged instead of thrown.
            LogUtil.rawE(TAG, "openBrowser", e);
        }
    }

    public void addAdTapLogs(String adsId, int type, SSBPListener<Boolean> listener) {
        SSBPScannerManager.getInstance(mContext).addAdTapLogs(adsId, type, listener);
    }

    public String getAdsBannerType() {
        return mBannerType.name().toLowerCase();
    }

    public void setAdsBannerListener(SSBPAdsListener listener) {
        mBannerListener = listener;
    }

    public void initAdsBanner(SSBPAdsBanner.AdsSize size, SSBPAdsBanner.AdsType type) {
        mBannerSize = size;
        mBannerType = type;
    }

    public boolean getAdsBannerEnable() {
        return mBannerEnable;
    }

    public void setAdsBannerEnable(boolean enable) {
        mBannerEnable = enable;
    }

    public SSBPAdsBanner.AdsContent getAdsBannerContent() {
        return mBannerContent;
    }

    public void onRefreshBanner() {
        // Reloads with the last beacon the SDK detected, or null when SSBPSdkIF has no instance,
        // and with no host listener.
        loadAdsByBeacon(lastBeacon(), null);
    }

    public float getAdsScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The popup's width for its size: a half, three quarters or all of the screen.
     */
    public float getAdsPopupWidth() {
        float[] part = {0.5f, 0.75f, 1f};
        // Indexed by the popup size's ordinal: on a 1080-pixel screen the second size gives 810.
        return getAdsScreenWidth() * part[mPopupSize.ordinal()];
    }

    public void setAdsPopupListener(SSBPAdsListener listener) {
        mPopupListener = listener;
    }

    public void setAdsInterstitialListener(SSBPAdsInterstitialListener listener) {
        mInterstitialListener = listener;
    }

    public void initAdsPopup(SSBPAdsPopup.AdsSize size) {
        mPopupSize = size;
    }

    public boolean getAdsPopupEnable() {
        return mPopupEnable;
    }

    public void setAdsPopupEnable(boolean enable) {
        mPopupEnable = enable;
    }

    public SSBPAdsPopup.AdsContent getAdsPopupContent() {
        return mPopupContent;
    }

    public void onRefreshPopup() {
        if (isPopupDue()) {
            SSBPScannerManager.getInstance(mContext).getAdvertisement(lastBeacon(), "popup", sizeName(mPopupSize), (ads, tag, tagSs, b) ->
                    mPopupContent = SSBPAdsPopup.AdsContent.values()[dispatch(mPopupListener, ads, tag, tagSs)]);
        }
    }

    public void setTimeShowPopup(SSBPAdsPopup.AdsTime time) {
        mPopupTime = time;
    }

    /**
     * The interstitial was closed: another popup may show once the set interval has passed.
     */
    public void onResetAdsPopup() {
        if (mAdsPopupShowing) {
            // The close time starts the wait that isPopupDue measures.
            mPopupClosedAt = System.currentTimeMillis();
            if (mInterstitialListener != null) mInterstitialListener.onClose();
        }
        mAdsPopupShowing = false;
    }

    private boolean isPopupDue() {
        // Popups are due before any close and always with TIME_ALWAYS; TIME_ONCE blocks every
        // popup after the first close.
        if (mPopupClosedAt == 0 || mPopupTime == SSBPAdsPopup.AdsTime.TIME_ALWAYS) return true;
        if (mPopupTime == SSBPAdsPopup.AdsTime.TIME_ONCE) return false;
        long[] minutes = {5, 15, 30, 60, 180, 360, 720, 1440};
        // Ordinals from TIME_5M on index the minutes table: the setting two places after TIME_5M
        // waits 30 minutes, 1,800,000 ms.
        long interval = TimeUnit.MINUTES.toMillis(minutes[mPopupTime.ordinal() - SSBPAdsPopup.AdsTime.TIME_5M.ordinal()]);
        return System.currentTimeMillis() - mPopupClosedAt >= interval;
    }

    private static String sizeName(Enum<?> size) {
        // Locale.ROOT keeps the lowercase names the same under every device locale.
        return size.name().toLowerCase(Locale.ROOT);
    }

    private TSsbpBeacon lastBeacon() {
        SSBPSdkIF sdk = SSBPSdkIF.getInstance();
        return sdk == null ? null : sdk.getBeaconDetected();
    }
}
