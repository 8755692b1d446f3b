package app.auth;

import android.text.TextUtils;

import java.util.Set;

final class AuthenticatedListener {

    /** The scopes as one comma-separated string, as the authorize URL writes them. */
    static String joinScopes(Set<String> scopes) {
        return TextUtils.join(",", scopes);
    }
}
