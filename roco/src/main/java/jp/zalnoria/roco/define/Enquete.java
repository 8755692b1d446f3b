/*
 * Lists the survey items, each tied by Gson to a camelCase key, and reaches each item's display
 * settings through the AppConfig singleton. getInfo looks up the item's setting on every call
 * rather than storing it, so results follow whatever AppConfig currently holds.
 * Companion.getHasVisible builds on getInfo to tell whether at least one item is visible.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

import jp.zalnoria.roco.AppConfig;
import jp.zalnoria.roco.model.EnqueteInfo;

/**
 * アンケート項目
 */
public enum Enquete {
    @SerializedName("userName") UserName,
    @SerializedName("displayName") DisplayName,
    @SerializedName("name") Name,
    @SerializedName("nameKana") NameKana,
    @SerializedName("birthDate") BirthDate,
    @SerializedName("gender") Gender,
    @SerializedName("postCode") PostCode,
    @SerializedName("subdivision") Subdivision,
    @SerializedName("address") Address,
    @SerializedName("actualAddress") ActualAddress,
    @SerializedName("email") Email,
    @SerializedName("phoneNumber") PhoneNumber;

    public final EnqueteInfo getInfo() {
        return AppConfig.getInstance().getEnqueteSetting(this).getEnqueteInfo();
    }

    public static final class Companion {
        private Companion() {}

        public final boolean getHasVisible() {
            boolean result = false;

            // every item's info is read before the answer is known
            for (Enquete enquete : values()) {
                Boolean visible = enquete.getInfo().isVisible();
                // A null visibility counts as hidden, since only Boolean.TRUE sets the result.
                if (Boolean.TRUE.equals(visible))  result = true;
            }

            return result;
        }
    }

    public static final Companion Companion = new Companion();
}
