package fendadex.auth;

/** The presenter's entry: the authentication status the screen was started with. */
public interface SmsAuthCallback {
    void onStatusReceived(AuthResponse response);
}
