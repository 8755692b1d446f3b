package fendadex.auth;

/** Receives each API result of the flow, with its source (1 status, 2 request, 3 verify). */
public interface SmsAuthListener {
    void setAuthParams(AuthResponse response, int requestType);

    void setAuthenticated(boolean authenticated);
}
