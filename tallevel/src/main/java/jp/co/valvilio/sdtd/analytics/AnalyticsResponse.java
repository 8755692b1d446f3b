package jp.co.valvilio.sdtd.analytics;

/** The collector's reply to an upload. */
final class AnalyticsResponse {
}
