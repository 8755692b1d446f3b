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

    public static void authorize(String clientId, String clientSecret,
            Callback callback) {

        // Checked up front, so a missing credential fails in the caller rather than in the task.
        if (clientId == null || clientSecret == null) {
            throw new NullPointerException();
        }

        final LoginApi2 client = LoginManager.instance.getSession();
        new AuthorizeTask(
                client,
                clientId,
                clientSecret,
                callback).execute();
    }

    /**
     * Request the server that the token denoted by token should be invalidated.
     *
     * @param token The token authenticating this account.
     * @param callback A callback to notify when this operation has finished.
     */
    public static void logout(String token, Callback callback) {
        // Throws NullPointerException at once for a null token, before any task starts.
        token.getClass();

        final LoginApi2 client = LoginManager.instance.getSession();
        new LogoutTask(client, token, callback).execute();
    }

    public static void fetchEasyId(Callback<AccessToken> callback) {
        final LoginApi2 client = LoginManager.instance.getSession();
        new EasyIdTask(client, callback).execute();
    }

    public static void clearCredentials(Callback callback) {
        final LoginApi2 client = LoginManager.instance.getSession();
        new ClearCredentialsTask(client, callback).execute();
    }
}
