/*
 * Takes the builder rather than the finished data object.
 */
package jp.dormelix.ssbp.lite.analytics;

interface ISSBPAnalytics {
    void postEvent(SSBPAnalyticsData.Builder builder);
}
