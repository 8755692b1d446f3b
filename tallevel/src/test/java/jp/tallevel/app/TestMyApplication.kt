package jp.tallevel.app

import barcode.sdk.BarcodeSdk
import com.google.firebase.FirebaseApp
import login.LoginManager

/**
 * The application of every test (Robolectric uses `Test<name of the manifest's Application>`).
 * Each test stands for a new process, while the JVM keeps the statics of the one before: the
 * point SDK's one-time set-ups (login, barcode) are cleared, and the manifest's content provider that sets up
 * Firebase before the application (which Robolectric does not create) is run.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        LoginManager.instance = null
        BarcodeSdk.instance = null
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
