package app.auth.async;

import app.auth.AccessToken;
import login.LoginApi2;
import login.LoginManager;

/**
 * Each call reads the current LoginManager session immediately and starts one AsyncTask, so these
 * methods must be called on the main thread.
 */
public final class TokenTasks {

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure();
    }

    public static void setAccessToken(String accessToken, String tokenType,
            Callback callback) {

        // Checked up front, so a missing credential fails in the caller rather than in the task.
        if (accessToken == null || tokenType == null) {
            throw new NullPointerException();
        }

        final LoginApi2 client = LoginManager.instance.getSession();
        new AuthorizeTask(
                client,
                accessToken,
                tokenType,
                callback).execute();
    }

    /**
     * Signs in with the authorization code that the web login returned.
     *
     * @param authorizationCode The code from the web login's redirect.
     * @param callback A callback to notify when this operation has finished.
     */
    public static void loginWithCode(String authorizationCode, Callback callback) {
        // Throws NullPointerException at once for a null code, before any task starts.
        authorizationCode.getClass();

        final LoginApi2 client = LoginManager.instance.getSession();
        new LogoutTask(client, authorizationCode, callback).execute();
    }

    public static void fetchAccessToken(Callback<AccessToken> callback) {
        final LoginApi2 client = LoginManager.instance.getSession();
        new EasyIdTask(client, callback).execute();
    }

    public static void clearCredentials(Callback callback) {
        final LoginApi2 client = LoginManager.instance.getSession();
        new ClearCredentialsTask(client, callback).execute();
    }
}
