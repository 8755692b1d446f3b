package jp.tallevel.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.InputStreamReader
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.Authorization
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import stubs.server.tallevel.TallevelApiServer

/**
 * What the tests and the start command share: the API server on the port of the app's settings,
 * waiting for answers on the main thread, and the texts a screen shows.
 */
object TallevelRobolectric {
    const val PORT = 18310

    /** Starts the API server with the JSON resource [seed]. */
    fun boot(seed: String): TallevelApiServer {
        return TallevelApiServer(InputStreamReader(javaClass.classLoader!!.getResourceAsStream(seed)!!, Charsets.UTF_8)).also { it.start(PORT) }
    }

    /** Runs the main looper until [condition] holds (answers arrive from the I/O threads). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met" }
            Thread.sleep(20)
        }
    }

    /** Stores the session that login leaves behind for a member of the server's data. */
    fun signIn(token: String) {
        SharedPreferencesManager.instance.userAuthorization = Authorization(token, null, "Bearer")
        SharedPreferencesManager.instance.accountStatus = AccountStatus.REGULAR
    }

    /** The texts of the shown views of [activity], in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
