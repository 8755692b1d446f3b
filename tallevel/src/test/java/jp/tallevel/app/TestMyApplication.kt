package jp.tallevel.app

import barcode.sdk.BarcodeSdk
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Executors
import login.LoginManager

/**
 * The application of every test (Robolectric uses `Test<name of the manifest's Application>`).
 * Each test stands for a new process, while the JVM keeps the statics of the one before: the
 * point SDK's one-time set-ups (login, barcode) and Firebase's apps and push-token store are cleared, and what the
 * manifest's content providers set up before the application (which Robolectric does not create) is done here:
 * Firebase, and WorkManager (a worker's thread of its own, as the beacon scan worker waits on the main looper).
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        LoginManager.instance = null
        BarcodeSdk.instance = null
        FirebaseApp.clearInstancesForTest()
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        FirebaseApp.initializeApp(this)
        WorkManagerTestInitHelper.initializeTestWorkManager(this,
            Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        super.onCreate()
    }
}
