package app.auth.async;

import android.os.AsyncTask;

import login.LoginApi2;

/**
 * Calls login with the given authorization code in the background. Any exception becomes onFailure,
 * which gets no details; callback must not be null.
 */
final class LogoutTask extends AsyncTask<Void, Void, Void> {

    final LoginApi2 client;
    final String authorizationCode;
    final TokenTasks.Callback callback;
    Exception error;

    LogoutTask(LoginApi2 client, String authorizationCode, TokenTasks.Callback callback) {
        this.client = client;
        this.authorizationCode = authorizationCode;
        this.callback = callback;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        try {
            client.login(authorizationCode);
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
