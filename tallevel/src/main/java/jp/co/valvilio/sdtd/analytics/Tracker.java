/*
 * Takes one event together with the session state it was tracked in.
 */
package jp.co.valvilio.sdtd.analytics;

interface Tracker {
    boolean track(Analytics.Event event, AnalyticsConfig.SessionState sessionState);
}
