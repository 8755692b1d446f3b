/*
 * Decides from server schedule strings what should show at a given time: isMaintenanceNow tests
 * one maintenance notice, and getActiveBanners picks the banners listed for one partner id whose
 * image is set and whose time window covers that time. Both parse times in the pattern
 * yyyy-MM-dd'T'HH:mm:ssZ, and an empty start or end leaves that side of the window open.
 */
package fendadex.core;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.pointpartner.fendadex.api.model.AdBannerEntry;
import jp.co.valvilio.pointpartner.fendadex.api.model.BannerResponse;
import jp.co.valvilio.pointpartner.fendadex.api.model.MaintenanceEntry;

public final class BannerUtils {
    public static boolean isMaintenanceNow(long checkTimeMilliSec, MaintenanceEntry entry) {
        if (entry == null) {
            return false;
        }
        String text = entry.getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String startTime = entry.getStartTime();
        String endTime = entry.getEndTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        try {
            // Both bounds are inclusive, so a check time equal to the start or end counts as
            // maintenance; a date that fails to parse makes the result false.
            if ((TextUtils.isEmpty(startTime)
                            || dateFormat.parse(startTime).getTime() <= checkTimeMilliSec)
                    && (TextUtils.isEmpty(endTime)
                            || dateFormat.parse(endTime).getTime() >= checkTimeMilliSec)) {
                return true;
            }
        } catch (ParseException parseException) {
            /* ignored */
        }

        return false;
    }

    public static ArrayList<AdBannerEntry> getActiveBanners(
            BannerResponse aResponse, String contextId, long aCheckTimeMilliSec) {
        Map<String, AdBannerEntry> banners = aResponse.getBanners();
        Map<String, List<String>> partners = aResponse.getPartners();
        if (banners == null || partners == null) {
            return new ArrayList<>();
        }

        // The partner list decides both which banners appear and their order in the result.
        List<String> partnerBanners = partners.get(contextId);
        if (partnerBanners == null) {
            return new ArrayList<>();
        }

        ArrayList<AdBannerEntry> banner_entries = new ArrayList<>();

        for (String banner_name : partnerBanners) {
            AdBannerEntry banner_entry = banners.get(banner_name);
            // One listed name with no matching banner empties the whole result, not just that
            // entry.
            if (banner_entry == null) {
                return new ArrayList<>();
            }

            if (TextUtils.isEmpty(banner_entry.getImage())) {
                continue;
            }

            String startTime = banner_entry.getStartTime();
            String endTime = banner_entry.getEndTime();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            boolean check_schedule = true;
            try {
                // A banner is dropped if it starts after the check time or ended before it, so
                // equal times still pass; a date that fails to parse drops only that banner.
                if ((!TextUtils.isEmpty(startTime)
                                && dateFormat.parse(startTime).getTime() > aCheckTimeMilliSec)
                        || (!TextUtils.isEmpty(endTime)
                                && dateFormat.parse(endTime).getTime() < aCheckTimeMilliSec)) {
                    check_schedule = false;
                }
            } catch (ParseException parseException) {
                check_schedule = false;
            }

            if (!check_schedule) {
                continue;
            }

            banner_entries.add(banner_entry);
        }

        return banner_entries;
    }
}
