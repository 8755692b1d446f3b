/*
 * Persists SDK flags in the private rpcsdk_preferences file. Most flags are kept per user under a
 * key made of the stored hashed username plus a suffix, so setHashedUsername must run before any
 * of them is read or written, or getHashedUsername throws IllegalStateException. The user guide
 * flag is the exception and is shared by all users on the device. Every write uses apply, which
 * updates memory at once and writes to disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Implementation of {@link SdkPreferences} using SharedPreferences
 */
public final class SharedPreferencesStore implements SdkPreferences {
    /**
     * Only used to open the preferences file on each call; nothing read from it is cached.
     */
    private final Context context;

    public SharedPreferencesStore(Context context) {
        this.context = context;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("rpcsdk_preferences", Context.MODE_PRIVATE);
    }

    public void setHashedUsername(String hashedUsername) {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Changing this value changes which set of per-user flags every prefixed getter and setter
        // sees.
        editor.putString("rpc.hashed_username", hashedUsername);
        editor.apply();
    }

    public void setRegisterPermission(boolean registerPermission) {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With hashed username abc the key is abc.rpc.register_permission; calling before a
        // username is stored throws instead of falling back to the default.
        editor.putBoolean(SharedPreferencesStore.getHashedUsername(context) + ".rpc.register_permission",
                registerPermission);
        editor.apply();
    }

    public boolean getRegisterPermission() {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        return sharedPreferences.getBoolean(
                SharedPreferencesStore.getHashedUsername(context) + ".rpc.register_permission", false);
    }

    public void setPartnerLoggedIn(boolean loggedIn) {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SharedPreferencesStore.getHashedUsername(context) + ".rpc.partner_logged_in",
                loggedIn);
        editor.apply();
    }

    public boolean getPartnerLoggedIn() {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        return sharedPreferences.getBoolean(
                SharedPreferencesStore.getHashedUsername(context) + ".rpc.partner_logged_in", false);
    }

    public void setPointsHintHidden(boolean pointsHintHidden) {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SharedPreferencesStore.getHashedUsername(context)
                + ".can_not_show_points_do_not_show_again", pointsHintHidden);
        editor.apply();
    }

    public boolean getTermsConditions() {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        // Defaults to false, so terms count as not accepted until acceptTermsConditions runs for
        // this user; no method here sets the flag back.
        return sharedPreferences.getBoolean(
                SharedPreferencesStore.getHashedUsername(context)
                        + ".rpc.terms_conditions", false);
    }

    public void acceptTermsConditions() {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SharedPreferencesStore.getHashedUsername(context)
                + ".rpc.terms_conditions", true);
        editor.apply();
    }

    public boolean getPointsHintHidden() {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        // Unlike the other flags this one defaults to true, so the hint counts as hidden until
        // setPointsHintHidden(false) is stored for the user.
        return sharedPreferences
                .getBoolean(
                        SharedPreferencesStore.getHashedUsername(context) +
                                ".can_not_show_points_do_not_show_again", true);
    }

    public void markUserGuideShown() {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // No username prefix, so once marked the guide counts as shown for every user.
        editor.putBoolean(".rpc.user_guide_shown", true);
        editor.apply();
    }

    public boolean getUserGuideShown() {
        SharedPreferences sharedPreferences = getPreferences(this.context);
        return sharedPreferences.getBoolean(".rpc.user_guide_shown", false);
    }

    private static String getHashedUsername(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("rpcsdk_preferences",
                Context.MODE_PRIVATE);

        // A missing entry and a stored empty name are treated alike, and both throw.
        if (sharedPreferences.getString("rpc.hashed_username", "").isEmpty()) {
            throw new IllegalStateException("Hashed Username is not set yet.");
        } else {
            return sharedPreferences.getString("rpc.hashed_username", "");
        }
    }
}
