package jp.co.valvilio.sdtd.analytics;

/** When stored events are uploaded: shortly after an event, or at once on start. */
interface AuthenticationTimeoutListener {
    AuthenticationTimeoutListener DEFAULT = new AuthenticatedListener(5);
    AuthenticationTimeoutListener ON_INIT = new AuthenticatedListener(0);
}
