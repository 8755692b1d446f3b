package app.auth.async;

import android.os.AsyncTask;

import login.LoginApi2;

/**
 * Passes the client credentials to setValue in the background. The caught exception only picks
 * onFailure over onSuccess(null); the callback must be non-null.
 */
final class AuthorizeTask extends AsyncTask<Void, Void, Void> {

    final LoginApi2 client;
    final String clientId;
    final String clientSecret;
    final TokenTasks.Callback callback;
    Exception error;

    AuthorizeTask(LoginApi2 client, String clientId, String clientSecret,
            TokenTasks.Callback callback) {
        this.client = client;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.callback = callback;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        try {
            client.setValue(clientId, clientSecret);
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
