package jp.tallevel.app

import barcode.sdk.BarcodeSdk
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import login.LoginManager

/**
 * The application of every test (Robolectric uses `Test<name of the manifest's Application>`).
 * Each test stands for a new process, while the JVM keeps the statics of the one before: the
 * point SDK's one-time set-ups (login, barcode) and the time of the last synchronisation are
 * cleared, and the manifest's content providers that set up Firebase and WorkManager before the
 * application (which Robolectric does not create) are run.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        LoginManager.instance = null
        BarcodeSdk.instance = null
        SynchronizeHelper::class.java.getDeclaredField("lastSynchronizedAt").apply { isAccessible = true }.setLong(SynchronizeHelper.get(), 0L)
        FirebaseApp.initializeApp(this)
        WorkManagerTestInitHelper.initializeTestWorkManager(this)
        super.onCreate()
    }
}
