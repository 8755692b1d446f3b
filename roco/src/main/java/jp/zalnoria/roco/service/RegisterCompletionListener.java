/*
 * Shared success listener for the geofence-add task. The raw onSuccess casts the result to Void,
 * which the Task<Void> result satisfies, and logs the completion.
 */
package jp.zalnoria.roco.service;

import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;

final class RegisterCompletionListener<TResult> implements OnSuccessListener {
    public static final RegisterCompletionListener INSTANCE = new RegisterCompletionListener();

    public final void onRegistrationComplete(Void result) {
        Logger.d("Registered completion", new Object[0]);
    }

    @Override
    public void onSuccess(Object result) {
        onRegistrationComplete((Void) result);
    }
}
