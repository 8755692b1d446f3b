/*
 * Shared failure listener for the geofence-add task; it logs the exception's string form as an
 * error and does nothing else.
 */
package jp.zalnoria.roco.service;

import com.google.android.gms.tasks.OnFailureListener;
import com.orhanobut.logger.Logger;

final class RegisterFailureListener implements OnFailureListener {
    public static final RegisterFailureListener INSTANCE = new RegisterFailureListener();

    RegisterFailureListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
        Logger.e("Failed to add geofences: " + exc);
    }
}
