package jp.dormelix.ssbp.lite.areacampaign.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import jp.dormelix.ssbp.core.db.TSsbpBeacon;
import jp.dormelix.ssbp.core.db.TSsbpOffer;

/**
 * Stores active area campaigns pairs: beacon - offer
 *
 */
public class SSBPAreaCampaignsCache {

    public static SharedPreferences preferences(Context context) {
        // Holds one entry per beaconID, and each value is the offer as JSON.
        return context.getSharedPreferences(context.getPackageName() + "_area_caches", Context.MODE_PRIVATE);
    }

    /**
     * Remove all cache
     *
     * @param c application context
     */
    public static void clearAllCache(Context c) {
        // apply() writes asynchronously, but reads through this object see the change at once.
        preferences(c).edit().clear().apply();
    }

    /**
     * Build unique ID for specific beacon
     *
     * @param beacon beacon
     * @return ID for beacon
     */
    public static String beaconID(TSsbpBeacon beacon) {
        if (beacon.beaconId == null || beacon.beaconId.isEmpty()) {
            // Falls back to a composite key when beaconId is null or empty, so uuid "U", major 1
            // and minor 2 give "_idU_1_2".
            return "_id" + beacon.uuid + "_" + beacon.major + "_" + beacon.minor;
        }

        return beacon.beaconId;
    }

    /**
     * Get {@link TSsbpOffer} offer for {@link TSsbpBeacon} beacon (if exist)
     *
     * @param context application context
     * @param beacon  beacon
     * @return offer for beacon
     */
    public static TSsbpOffer offerForBeacon(Context context, TSsbpBeacon beacon) {
        String sOffer = preferences(context).getString(beaconID(beacon), null);
        if (sOffer != null) {
            try {
                // Unparsable JSON is treated the same as having no entry.
                return new Gson().fromJson(sOffer, TSsbpOffer.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Remember links between {@link TSsbpBeacon} beacon and {@link TSsbpOffer} offer
     *
     * @param context application context
     * @param offer   offer
     * @param beacon  beacon
     */
    public static void updateOffer(Context context, TSsbpOffer offer, TSsbpBeacon beacon) {
        // Without a beacon there is no key, so the call is ignored.
        if (beacon == null)
            return;

        if (offer == null) {
            // Putting null removes the key from SharedPreferences.
            preferences(context).edit().putString(beaconID(beacon), null).apply();
        } else {
            String offerJson = new Gson().toJson(offer);
            preferences(context).edit().putString(beaconID(beacon), offerJson).apply();
        }

    }
}
