package jp.zalnoria.roco

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.support.design.widget.TabLayout
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import java.net.URI
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.LocationPermissionActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.fragment.ListDisplayWrapper
import okhttp3.OkHttpClient
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit

/**
 * The roco app's start command (README): boots the app from its launcher against the API replacement at the
 * settings' BaseUrl, goes through the first run as a user would, opens each home tab and each function of its
 * menus, and prints every screen.
 */
class RocoStart : RocoTest() {
    override val port get() = URI(ApiClient.baseUrl).port

    @Test
    fun start() {
        println("roco: API replacement on ${ApiClient.baseUrl}")
        var next = startApp()
        while (true) {
            val activity = launch<Activity>(next)
            show(activity)
            if (activity is MainActivity) break
            if (activity is LocationPermissionActivity) {
                activity.findViewById<Button>(R.id.button_next).performClick()
                println("  (the user allows the location)")
                shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                activity.onRequestPermissionsResult(App.getLocationPermissionRequestCode(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
            } else {
                fun action() = listOf(R.id.button_next, R.id.button_agree, R.id.string_right1).map { activity.findViewById<TextView?>(it) }
                    .firstOrNull { it != null && it.isShown }
                waitFor("the screen to settle") { shadowOf(app).peekNextStartedActivity() != null || action() != null }
                while (shadowOf(app).peekNextStartedActivity() == null) {
                    println("  (taps [${action()!!.text}])")
                    action()!!.performClick()
                    waitFor("the screen to react") { true }
                }
            }
            next = nextStarted()
        }
        val home = next.let { launch<MainActivity>(it) }
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)!!.select()
            settle()
            println("  tab ${i + 1}: " + describe(home.getPageAdapter().currentFragment?.view))
        }
        waitFor("the day's login bonus") { ShadowDialog.getLatestDialog()?.isShowing == true }
        println("  dialog: " + describe(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()
        println("  geofence job: " + (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(1)?.service?.className)
        openEach(home.getPageAdapter().currentFragment!!.view as ListView)
    }

    /** Taps each function of [menu] and shows what it opens; a menu among them is opened in turn. */
    private fun openEach(menu: ListView) {
        for (i in 0 until menu.count) {
            if (!menu.adapter.isEnabled(i)) continue
            println("(taps [${menu.getItemAtPosition(i)}])")
            menu.performItemClick(null, i, i.toLong())
            val next = shadowOf(app).nextStartedActivity
            if (next.component == null) {
                println("  (the browser opens ${next.dataString})")
                continue
            }
            val screen = launch<Activity>(next)
            show(screen)
            (screen as? FunctionActivity)?.supportFragmentManager?.findFragmentById(R.id.fragment_function)?.let { if (it is ListDisplayWrapper) openEach(it.view as ListView) }
        }
    }

    private fun show(activity: Activity) {
        settle()
        println("${activity.localClassName}: " + describe(activity.window.decorView))
    }

    /**
     * Lets the screen load before it is shown: the main looper runs until the app has no call to its API in flight,
     * and once more, so that a list lays out the rows that the last answer brought.
     */
    private fun settle() {
        val calls = (ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(null) as Retrofit).callFactory() as OkHttpClient
        var quiet = 0
        waitFor("the screen to load") { if (calls.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle) ++quiet == 2 else { quiet = 0; false } }
    }

    /** The texts, pages and list items that a view shows. */
    private fun describe(view: View?): String = when {
        view == null || view.visibility != View.VISIBLE -> ""
        view is WebView -> "[web page ${shadowOf(view).lastLoadedUrl}]"
        view is TextView -> view.text.toString().let { if (it.isEmpty()) "" else if (view is Button) "[$it]" else it }
        view is Spinner -> "<${view.selectedItem}>"
        view is AdapterView<*> && view.adapter != null -> (0 until view.adapter.count).joinToString(", ", "{", "}") { view.adapter.getItem(it).toString() }
        view is ViewGroup -> (0 until view.childCount).map { describe(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" | ")
        else -> ""
    }
}
