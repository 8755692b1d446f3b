package app.auth.async;

import android.os.AsyncTask;

import app.auth.AccessToken;
import login.LoginApi2;

/**
 * Runs getAccessToken off the main thread and reports on the main thread. Success means no
 * exception was caught, so onSuccess can receive a null token.
 */
final class EasyIdTask extends AsyncTask<Void, Void, AccessToken> {

    final LoginApi2 client;
    final String key;
    final TokenTasks.Callback<AccessToken> callback;
    Exception error;

    EasyIdTask(LoginApi2 client, TokenTasks.Callback<AccessToken> callback) {
        this.client = client;
        key = "jid";
        this.callback = callback;
    }

    @Override
    protected final AccessToken doInBackground(Void... voids) {
        try {
            return this.client.getAccessToken(key);
        } catch (Exception ex) {
            error = ex;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(AccessToken token) {
        if (error == null) {
            callback.onSuccess(token);
        } else {
            callback.onFailure();
        }
    }
}
