package app.auth.async;

import android.os.AsyncTask;

import login.LoginApi2;

/**
 * Passes the access token and its type to setAccessToken in the background. The caught exception only picks
 * onFailure over onSuccess(null); the callback must be non-null.
 */
final class AuthorizeTask extends AsyncTask<Void, Void, Void> {

    final LoginApi2 client;
    final String accessToken;
    final String tokenType;
    final TokenTasks.Callback callback;
    Exception error;

    AuthorizeTask(LoginApi2 client, String accessToken, String tokenType,
            TokenTasks.Callback callback) {
        this.client = client;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.callback = callback;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        try {
            client.setAccessToken(accessToken, tokenType);
        } catch (Exception ex) {
            error = ex;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void voids) {
        if (error == null) {
            callback.onSuccess(null);
        } else {
            callback.onFailure();
        }
    }
}
