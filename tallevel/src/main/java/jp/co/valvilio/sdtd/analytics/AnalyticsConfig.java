package jp.co.valvilio.sdtd.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Date;
import java.util.UUID;

/** The analytics environment, and the state of the session an event is tracked in. */
public final class AnalyticsConfig {

    public static final AnalyticsConfig environment = new AnalyticsConfig();

    /** Selects the staging collector and database. */
    volatile boolean staging;

    public void setDebugEnabled(boolean staging) {
        this.staging = staging;
    }

    /** Identifies this process's session in every event it sends. */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static final class SessionState {
        long firstUseTime;
        long lastUseTime;
        long lastUpgradeTime;
        String previousVersion;
        int launchesSinceUpgrade;
        int loginMethod;
        int logoutMethod;
        Object currentPage;
        String referenceType;
        String userId;
        /** The install's lasting id, kept in the preferences. */
        String ckp;
        String cks = SESSION_ID;
        Date timestamp = new Date();
        String appVersion;

        SessionState(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("rpcsdk_analytics", Context.MODE_PRIVATE);
            ckp = prefs.getString("ckp", null);
            if (ckp == null) {
                ckp = UUID.randomUUID().toString();
                prefs.edit().putString("ckp", ckp).apply();
            }
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = null;
            }
        }
    }
}
