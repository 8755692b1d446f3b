/*
 * Flattens an offer into public string and int fields, decides how the offer should be opened, and
 * carries it between Android components in a Parcel. Either parseFromOffer overload reads the
 * offer's texts JSON and links JSON and fills any missing key with a fixed default. getOfferIntent
 * then routes on those fields to a video player, an in-app web view or an ACTION_VIEW intent, or
 * returns null. hasVideo and getOfferIntent need video, design and type to be non-null, and the
 * parseFromOffer defaults supply them.
 */
package jp.dormelix.ssbp.core.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.lite.view.OfferVideoPlayView;
import jp.dormelix.ssbp.lite.view.SSBPOfferPopupActivity;
import jp.dormelix.ssbp.lite.view.SSBPWebViewActivity;

import org.json.JSONObject;

/**
 * A class represent offer data returned from callback and options.
 */
public class SSBPOfferData implements Parcelable {
    /**
     * Log tag for the warnings getOfferIntent writes when it cannot build an intent.
     */
    private static final String TAG = SSBPOfferData.class.getSimpleName();

    public String offerId;
    public String offerAction;
    /**
     * A new object starts with empty strings here. parseFromOffer and the Parcel constructor
     * overwrite them with whatever the source holds, which may be null.
     */
    public String logCpnSendId = "";
    public String logAreaCpnSendId = "";
    public String pageId;
    public String design;
    public String video;
    public String videoType;
    public String videoUrl;
    public String lp;
    public String title;
    public String navi;
    public String button;
    public String buttonCol;
    public String type;
    public String url;
    public String desc;
    public String resUrl;
    public String resExpiresAt;
    public String extBrowser;
    public String pushStyle;
    public String push;
    public String receivedAt;
    public String thumb;
    public String imageL;
    public String imageS;
    /**
     * Layout numbers taken from the texts JSON; parseFromOffer defaults them to 80, 80, 10 and 10.
     */
    public int heightRate;
    public int widthRate;
    public int leftSPC;
    public int topSPC;

    /**
     * Only parceled; no other method in this class sets or reads it.
     */
    public int showByNotificationId;

    /**
     * Leaves every String null and every int 0, so hasVideo would throw on this object until
     * parseFromOffer or a Parcel fills it.
     */
    public SSBPOfferData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, with the two log ids last. Any change to
     * one list must be mirrored in the other, or every later field is misread.
     */
    public SSBPOfferData(Parcel in) {
        offerId = in.readString();
        offerAction = in.readString();
        pageId = in.readString();
        design = in.readString();
        video = in.readString();
        videoType = in.readString();
        videoUrl = in.readString();
        lp = in.readString();
        title = in.readString();
        navi = in.readString();
        button = in.readString();
        buttonCol = in.readString();
        type = in.readString();
        url = in.readString();
        desc = in.readString();
        resUrl = in.readString();
        resExpiresAt = in.readString();
        extBrowser = in.readString();
        pushStyle = in.readString();
        push = in.readString();
        receivedAt = in.readString();
        thumb = in.readString();
        imageL = in.readString();
        imageS = in.readString();
        heightRate = in.readInt();
        widthRate = in.readInt();
        leftSPC = in.readInt();
        topSPC = in.readInt();
        showByNotificationId = in.readInt();
        logCpnSendId = in.readString();
        logAreaCpnSendId = in.readString();
    }

    public static final Creator<SSBPOfferData> CREATOR = new Creator<SSBPOfferData>() {
        @Override
        public SSBPOfferData createFromParcel(Parcel in) {
            return new SSBPOfferData(in);
        }

        @Override
        public SSBPOfferData[] newArray(int size) {
            return new SSBPOfferData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerId);
        dest.writeString(offerAction);
        dest.writeString(pageId);
        dest.writeString(design);
        dest.writeString(video);
        dest.writeString(videoType);
        dest.writeString(videoUrl);
        dest.writeString(lp);
        dest.writeString(title);
        dest.writeString(navi);
        dest.writeString(button);
        dest.writeString(buttonCol);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(desc);
        dest.writeString(resUrl);
        dest.writeString(resExpiresAt);
        dest.writeString(extBrowser);
        dest.writeString(pushStyle);
        dest.writeString(push);
        dest.writeString(receivedAt);
        dest.writeString(thumb);
        dest.writeString(imageL);
        dest.writeString(imageS);
        dest.writeInt(heightRate);
        dest.writeInt(widthRate);
        dest.writeInt(leftSPC);
        dest.writeInt(topSPC);
        dest.writeInt(showByNotificationId);
        dest.writeString(logCpnSendId);
        dest.writeString(logAreaCpnSendId);
    }

    /**
     * True for any video value other than "0", ignoring case, so both "1" and "2" count as video.
     * Throws NullPointerException if video is null.
     */
    public boolean hasVideo() {
        return !video.equalsIgnoreCase("0");
    }

    /**
     * Stored by its name in videoType; parseFromOffer picks YOUTUBE only when video is "2".
     */
    public enum VideoType {
        DEFAULT, YOUTUBE
    }

    /**
     * Copies the ids and log ids directly from the stored offer. It then reads the display fields
     * from the texts JSON and the image names from the links JSON. A missing key takes the default
     * shown, for example "-1" for design and "0" for video.
     */
    public void parseFromOffer(TSsbpOffer offer) {
        offerId = offer.offerId;
        offerAction = offer.offerAction;
        logCpnSendId = offer.logCpnSendId;
        logAreaCpnSendId = offer.logAreaCpnSendId;

        JSONObject offerText = offer.getOfferTexts();
        pageId = offerText.optString("id", "");
        design = offerText.optString("design", "-1");
        video = offerText.optString("video", "0");
        videoType = (video.equalsIgnoreCase("2") ? VideoType.YOUTUBE : VideoType.DEFAULT).name();
        videoUrl = offerText.optString("video_url", "");
        lp = offerText.optString("lp", "0");
        title = offerText.optString("title", "");
        navi = offerText.optString("navi", "");
        button = offerText.optString("button", "");
        buttonCol = offerText.optString("button_col", "");
        type = offerText.optString("type", "");
        url = offerText.optString("url", "");
        desc = offerText.optString("desc", "");
        resUrl = offerText.optString("res_url", "");
        resExpiresAt = offerText.optString("res_expires_at", "");
        extBrowser = offerText.optString("ext_browser", "0");
        pushStyle = offerText.optString("push_style", "0");
        push = offerText.optString("push", "0");

        JSONObject offerLink = offer.getOfferLinks();
        thumb = offerLink.optString("thumb", "");
        imageL = offerLink.optString("imageL", "");
        imageS = offerLink.optString("imageS", "");
        // These come from the texts JSON, not the links JSON, even though they follow the link
        // fields.
        heightRate = offerText.optInt("height_rate", 80);
        widthRate = offerText.optInt("width_rate", 80);
        leftSPC = offerText.optInt("left_spc", 10);
        topSPC = offerText.optInt("top_spc", 10);
    }

    /**
     * Uses the same mapping as the other overload. getOfferTextsObject and getOfferLinksObject
     * return an empty object when the raw string is null or not valid JSON. In that case every
     * field takes its default, for example video "0", so hasVideo returns false.
     */
    public void parseFromOffer(SSBPOffer offer) {
        offerId = offer.getOfferId();
        offerAction = offer.getOfferAction();
        logCpnSendId = offer.getLogCpnSendId();
        logAreaCpnSendId = offer.getLogAreaCpnSendId();

        JSONObject offerText = offer.getOfferTextsObject();
        // With no fallback, optString returns "" for a missing key, which matches the other
        // overload's explicit "".
        pageId = offerText.optString("id");
        design = offerText.optString("design", "-1");
        video = offerText.optString("video", "0");
        videoType = (video.equalsIgnoreCase("2") ? VideoType.YOUTUBE : VideoType.DEFAULT).name();
        videoUrl = offerText.optString("video_url", "");
        lp = offerText.optString("lp", "0");
        title = offerText.optString("title", "");
        navi = offerText.optString("navi", "");
        button = offerText.optString("button", "");
        buttonCol = offerText.optString("button_col", "");
        type = offerText.optString("type", "");
        url = offerText.optString("url", "");
        desc = offerText.optString("desc", "");
        resUrl = offerText.optString("res_url", "");
        resExpiresAt = offerText.optString("res_expires_at", "");
        extBrowser = offerText.optString("ext_browser", "0");
        pushStyle = offerText.optString("push_style", "0");
        push = offerText.optString("push", "0");

        JSONObject offerLink = offer.getOfferLinksObject();
        thumb = offerLink.optString("thumb", "");
        imageL = offerLink.optString("imageL", "");
        imageS = offerLink.optString("imageS", "");
        heightRate = offerText.optInt("height_rate", 80);
        widthRate = offerText.optInt("width_rate", 80);
        leftSPC = offerText.optInt("left_spc", 10);
        topSPC = offerText.optInt("top_spc", 10);
    }

    /**
     * Passing checkLP true skips the video branch, so the offer is always routed by its action or
     * type.
     */
    public Intent getOfferIntentVideoCheckLP(Context context) {
        return getOfferIntent(context, true);
    }

    public Intent getOfferIntent(Context context) {
        return getOfferIntent(context, false);
    }

    /**
     * Returns null when no route applies, so callers must check the result. Example: video "1",
     * design "2" and checkLP false make the outer test false, so the video player intent is
     * returned. With design "0" instead, the offer is routed by offerAction and type. design is
     * read only when the offer has a video and checkLP is false.
     */
    public Intent getOfferIntent(Context context, boolean checkLP) {
        Intent intent = null;

        if (!hasVideo() || checkLP || design.equalsIgnoreCase("0")) {
            if (offerAction != null && offerAction.equalsIgnoreCase(TSsbpOffer.getDormelixEAction("giftee"))) {
                // Giftee offers open resUrl and ignore type and url. An empty or invalid resUrl
                // leaves the result null.
                if (resUrl != null && !resUrl.isEmpty() && SSBPUtility.isValidURL(resUrl)) {
                    if (extBrowser != null && extBrowser.equals("1")) {
                        // If ext_browser == 1 use external browser
                        try {
                            intent = new Intent();
                            intent.setData(Uri.parse(resUrl));
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                        }
                    } else {
                        // Use offer webview
                        intent = SSBPWebViewActivity.getIntent(context, this);
                    }
                } else {
                    LogUtil.rawW(TAG, "Giftee - offerData.resUrl is null or empty or invalid. No intent action is set!");
                }
            } else {
                // type must be non-null here. A dlink url skips isValidURL, so schemes such as
                // market: or an app's own scheme can still open. Only a null or empty url produces
                // no intent.
                if (type.equalsIgnoreCase("dlink")) {
                    if (url != null && !url.isEmpty()) {
                        // Google play store - https://play.google.com/store/apps/details?id=<package_name>
                        // Google play app - market://details?id=<package_name>
                        // Mobile app store(Custom Scheme) - <app_scheme>://

                        try {
                            intent = new Intent();
                            intent.setData(Uri.parse(url));
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                        }
                    }
                } else {
                    // Any type other than "dlink" or "url" returns null without a warning. A url
                    // must pass isValidURL before it opens either the external browser (extBrowser
                    // "1") or the web view.
                    if (type.equalsIgnoreCase("url")) {
                        if (url != null && !url.isEmpty() && SSBPUtility.isValidURL(url)) {
                            if (extBrowser != null && extBrowser.equals("1")) {
                                // If ext_browser == 1 use external browser
                                try {
                                    intent = new Intent();
                                    intent.setData(Uri.parse(url));
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                } catch (Exception ex) {
                                    LogUtil.e(ex.getMessage());
                                }
                            } else {
                                intent = SSBPWebViewActivity.getIntent(context, this);
                            }
                        } else {
                            LogUtil.rawW(TAG, "offerData.url is null or empty or invalid. No intent action is set!");
                        }
                    }
                }
            }
        } else {
            // Offer has a video with a design - play it in OfferVideoPlayView
            intent = OfferVideoPlayView.getIntent(context, this);
        }

        return intent;
    }

    /**
     * pushStyle decides the result whenever it is non-null; push is read only when pushStyle is
     * null. Example: pushStyle "0" with push "1" gives false. parseFromOffer defaults pushStyle to
     * "0", so push only matters for objects filled some other way.
     */
    public boolean isPushStyleEnabled() {
        boolean rs;
        if (pushStyle != null) {
            rs = pushStyle.equals("1");
        } else {
            if (push != null) {
                rs = push.equals("1");
            } else {
                rs = false;
            }
        }

        return rs;
    }

    /**
     * Uses design as an index into the DESIGN constants, so "0" gives the first one. The default
     * "-1", or a number past the last constant, throws ArrayIndexOutOfBoundsException. A null or
     * non-numeric design throws NumberFormatException. Each of these cases returns null.
     */
    public SSBPOfferPopupActivity.DESIGN getDesign() {
        try {
            int intVal = Integer.parseInt(design);
            return SSBPOfferPopupActivity.DESIGN.values()[intVal];
        } catch (ClassCastException | NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            return null;
        }
    }
}
