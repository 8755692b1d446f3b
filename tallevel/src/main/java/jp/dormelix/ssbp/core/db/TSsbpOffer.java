/*
 * Plain serializable record for one offer. The JSON text fields are parsed on demand by the
 * getters, and isDelivery decides the offer kind from the prefix of offerAction.
 */
package jp.dormelix.ssbp.core.db;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class TSsbpOffer implements Serializable {
	public Integer _id = -1;
	public String offerId = "";
	/** クーポンタイトル.*/
	public String offerName = "";
	/** オファーのタイプ. */
	public String offerAction = "";
	/** バナー画像 */
	public byte[] offerCache = null;
	public String offerStartAt = "";
	public String offerEndAt = "";
	public String beaconId = "";
	@Deprecated
	public String geofenceId = "";
	public String uuid = "";
	public String major = "";
	public String minor = "";
	/**
	 * These hold JSON object text. Unlike the other strings, they default to null.
	 */
	public String offerTexts;
	public String offerLinks;

	public Integer status = 0;
	public String acquired = "";
	public String used = "";
	public String created = "";
	public String updated = "";
	public long fireDate = 0L;
	public String logCpnSendId = "";
	public String logAreaCpnSendId = "";

    /**
     * Prefix that isDelivery checks offerAction against. getDormelixEAction("open") gives
     * "pinablee_open".
     */
    private static final String DORMELIX_E = "pinablee_";

    /**
     * Pinablee_<action> というアクションIDを取得します.
     * @param action アクション
     * @return pinablee_<action>固定のアクションID
     */
    public static String getDormelixEAction(String action){ return DORMELIX_E + action; }

    /**
     * Parses a new object on each call. Null or unparseable text gives an empty object, so the
     * title, type and URL getters return null rather than throwing.
     */
    public JSONObject getOfferTexts() {
        JSONObject result = new JSONObject();
        if(null == offerTexts) { return result; }
        try { result = new JSONObject(offerTexts); } catch (JSONException e) { e.printStackTrace(); }
        return result;
    }

    public JSONObject getOfferLinks() {
        JSONObject result = new JSONObject();
        if(null == offerLinks) {return result;}
        try { result = new JSONObject(offerLinks); } catch (JSONException e) { e.printStackTrace(); }
        return result;
    }

    /**
     * Returns null when the "type" key is absent or reading it fails.
     */
    public String getOfferType() {
        try {
            JSONObject texts = getOfferTexts();
            if (texts != null && texts.has("type")) {
                return texts.getString("type");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getOfferTitle() {
        try {
            JSONObject texts = getOfferTexts();
            if (texts != null && texts.has("title")) {
                return texts.getString("title");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads "url" from the links JSON, not from the texts JSON, and returns null when it is
     * absent.
     */
    public String getOfferUrl() {
        try {
            JSONObject links = getOfferLinks();
            if (links != null && links.has("url")) {
                return links.getString("url");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * offerAction must be non-null. Lower-casing with Locale.ROOT keeps the check the same on
     * every device locale, so "PINABLEE_open" gives false and "open" gives true.
     */
    public boolean isDelivery() {
        return offerAction.toLowerCase(Locale.ROOT).startsWith(DORMELIX_E) == false;
    }
}
