/*
 * Puts the server's status answer into maintenance and checks that a start goes to the maintenance
 * screen, which loads the given page. Each resume asks for the status again: the screen stays
 * while maintenance lasts, and the home screen is started once the server's maintenance entry is
 * null.
 */
package jp.zalnoria.roco

import android.webkit.WebView
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.activity.MaintenanceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MaintenanceTest : RocoTest() {

    @Test
    fun maintenanceShowsItsPageAndTheAppGoesOnWhenItEnds() {
        completeIntroduction()
        val page = "http://127.0.0.1:${server.port()}/static/maintenance.html"
        val status = server.data().getAsJsonObject("status")
        // The maintenance entry gets an id and the page URL as its html.
        status.add("maintenance", JsonObject().apply { addProperty("id", 7); addProperty("html", page) })

        val intent = startApp()
        assertEquals(MaintenanceActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup()
        assertEquals(page, shadowOf(controller.get().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        // Still under maintenance: the screen stays.
        controller.pause().resume()
        // Three status requests in all, the last one from this resume. Only once its answer has
        // arrived is maintenance cleared.
        waitFor("the status answer") { server.log.count { it == "GET /status" } == 3 }
        // Setting the entry to JSON null, rather than removing it, is what ends maintenance in the
        // next answer.
        status.add("maintenance", JsonNull.INSTANCE)
        controller.pause().resume()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }
}
