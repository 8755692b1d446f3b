package jp.co.valvilio.sdtd.analytics;

/** An upload policy: the seconds to wait before uploading, 0 for at once. */
final class AuthenticatedListener implements AuthenticationTimeoutListener {
    final int delaySeconds;

    AuthenticatedListener(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }
}
