package auth;

import fendadex.auth.AuthResponse;

/** Receives the outcome of the partner terms and SMS authentication. */
public interface AuthResultListener {
    void onAuthResult(AuthResponse response);
}
