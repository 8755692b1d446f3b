package jp.zalnoria.roco

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.squareup.picasso.Picasso
import java.time.Duration
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.SplashActivity
import jp.zalnoria.roco.util.AppPreferences
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.roco.RocoApiServer

/**
 * Base of the roco app's tests: the app runs against a RocoApiServer seeded with the start command's data.
 */
@RunWith(RobolectricTestRunner::class)
abstract class RocoTest {
    lateinit var server: RocoApiServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The server's port; 0 takes a free one, which the app is then pointed at. */
    open val port = 0

    @Before
    fun startServer() {
        server = RocoApiServer.withDefaultSeed()
        server.start(port)
        if (port == 0) ApiClient.create(app, "http://127.0.0.1:${server.port()}/")
    }

    @After
    fun stopServer() {
        server.stop()
        // Singletons that outlive a test in Robolectric's sandbox: the next app sets them up again.
        for ((type, field) in listOf(Picasso::class.java to "singleton", EventBus::class.java to "defaultInstance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Runs the main looper, a frame at a time, until [condition] holds; the server answers on its own threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    /** The app's own activity that was started last, once there is one; other started intents are dropped. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitFor("an activity to start") {
            generateSequence { shadowOf(app).nextStartedActivity }.toList().firstOrNull { it.component != null }?.also { next = it } != null
        }
        return next!!
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** Starts the app from its launcher, with [uri] as a link, and returns what the splash opens. */
    fun startApp(uri: Uri? = null): Intent {
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return nextStarted()
    }

    fun completeIntroduction() {
        for (info in AppConfig.get().getIntroductoryFunctionInfos()) AppPreferences.markCompleted(app, info.activity.completionEvent())
    }
}
