package jp.co.lanches.engagementanalytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the engagement-analytics SDK (not served by any registry): it keeps the tracker
 * set up by the app and writes each page view and event to the log instead of sending it.
 */
public class EngagementAnalytics {

    /** Receives the SDK's own log lines. */
    public interface Logger {
        void log(String message);
    }

    /** Who the events belong to. */
    public static class UserInfo {
        public final String userId;

        public UserInfo(String userId) {
            this.userId = userId;
        }
    }

    private static Logger logger = message -> Log.d("EngagementAnalytics", message);
    private UserInfo userInfo;

    public static void setLogger(Logger value) {
        logger = value;
    }

    public static void setEnableTrueTime(boolean enable) {
        logger.log("trueTime " + enable);
    }

    public static EngagementAnalytics initialize(Context context, int configXml, UserInfo userInfo, boolean debug) {
        EngagementAnalytics analytics = new EngagementAnalytics();
        analytics.userInfo = userInfo;
        logger.log("initialize " + context.getResources().getResourceEntryName(configXml));
        return analytics;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void trackScreen(ScreenView screenView) {
        logger.log("screen " + screenView.getScreenName());
    }

    public void trackEvent(Event event) {
        logger.log("event " + event.getCategory() + " " + event.getAction() + " " + event.getLabel());
    }

    public void startNewSession() {
        logger.log("new session");
    }
}
