/*
 * Runs logout on a background thread and reports the outcome on the main thread through
 * TokenTasks.Callback.
 */
package app.auth.async;

import android.os.AsyncTask;

import login.LoginApi2;

/**
 * Calls logout in the background. Unlike the other tasks, the callback here is optional.
 */
final class ClearCredentialsTask extends AsyncTask<Void, Void, Void> {

    final LoginApi2 client;
    final TokenTasks.Callback callback;
    Exception error;

    ClearCredentialsTask(LoginApi2 client, TokenTasks.Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        try {
            client.logout();
        } catch (Exception ex) {
            this.error = ex;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void voids) {
        // With a null callback, logout still runs and any caught exception is dropped.
        if (this.callback != null) {
            // Success only means logout threw nothing; onSuccess always receives null, and
            // onFailure gets no error details.
            if (error == null) {
                this.callback.onSuccess(null);
            } else {
                this.callback.onFailure();
            }
        }
    }
}
