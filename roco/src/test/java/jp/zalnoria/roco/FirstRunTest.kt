/*
 * Drives a fresh install from its first start through every introductory screen to the home
 * screen, recording the class that each step starts. Each screen is launched from the intent the
 * previous one started, and then the test performs the tap or permission answer that moves it on.
 * The chain must run in this order, because each step's intent only exists once the step before it
 * has finished. At the end, the recorded classes must equal the configured introductory order
 * followed by the home screen, and a second start must go straight home.
 */
package jp.zalnoria.roco

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.view.ViewPager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import java.net.URI
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.AgreementActivity
import jp.zalnoria.roco.component.activity.InitialRestorationInfoActivity
import jp.zalnoria.roco.component.activity.InitializationActivity
import jp.zalnoria.roco.component.activity.LocationPermissionActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.activity.RegistrationEntryActivity
import jp.zalnoria.roco.component.activity.TutorialActivity
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.util.AppPreferences
import jp.zalnoria.roco.util.CompletionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The port override reads ApiClient.baseUrl's port through java.net.URI. URI gives -1 when the URL
 * names no explicit port.
 */
class FirstRunTest : RocoTest() {
    /** The settings name the tutorial's pictures on their BaseUrl's server. */
    override val port get() = URI(ApiClient.baseUrl).port

    @Test
    fun firstRunGoesThroughTheStepsInSettingsOrderToHome() {
        // Holds each started screen's class name in order, for the single comparison with the
        // configured order at the end.
        val steps = mutableListOf<String>()
        var next = startApp()
        steps.add(next.component!!.className)
        launch<InitializationActivity>(next)
        next = nextStarted()
        steps.add(next.component!!.className)

        val tutorial = launch<TutorialActivity>(next)
        val pages = tutorial.findViewById<ViewPager>(R.id.pager)
        // The pager must hold both pages, each with its image loaded, before the button is tapped.
        // The images come from the test's server, so they arrive later than the layout.
        waitFor("the tutorial's pictures") { pages.childCount == 2 && (0..1).all { (pages.getChildAt(it) as ImageView).drawable != null } }
        val button = tutorial.findViewById<Button>(R.id.button_next)
        assertEquals("次へ", button.text)
        // The first tap turns to page 1 and relabels the button はじめる. So the second tap leaves the
        // tutorial instead of paging again.
        button.performClick()
        assertEquals(1, tutorial.findViewById<ViewPager>(R.id.pager).currentItem)
        assertEquals("はじめる", button.text)
        button.performClick()
        next = nextStarted()
        steps.add(next.component!!.className)

        val location = launch<LocationPermissionActivity>(next)
        location.findViewById<Button>(R.id.button_next).performClick()
        // Tapping next must request fine location first. The grant is then handed straight to the
        // activity with the app's own request code, which lets it start the next step.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(location).lastRequestedPermission.requestedPermissions[0])
        location.onRequestPermissionsResult(App.getLocationPermissionRequestCode(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        next = nextStarted()
        steps.add(next.component!!.className)

        val agreement = launch<AgreementActivity>(next)
        assertEquals("http://127.0.0.1:${server.port()}/static/APP_INFO/TERMS_OF_USE.html",
            shadowOf(agreement.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        agreement.findViewById<Button>(R.id.button_privacy_policy).performClick()
        // The privacy policy button starts a WebActivity. nextStarted consumes that intent, so the
        // agreement's own next step is read only after the agree tap.
        assertEquals(WebActivity::class.java.name, nextStarted().component!!.className)
        agreement.findViewById<Button>(R.id.button_agree).performClick()
        next = nextStarted()
        steps.add(next.component!!.className)

        val registration = launch<RegistrationEntryActivity>(next)
        waitFor("the skip item") { registration.findViewById<TextView>(R.id.string_right1).text == "スキップ" }
        registration.findViewById<TextView>(R.id.string_right1).performClick()
        next = nextStarted()
        steps.add(next.component!!.className)

        launch<InitialRestorationInfoActivity>(next).findViewById<Button>(R.id.button_next).performClick()
        next = nextStarted()
        steps.add(next.component!!.className)

        // Each configured introductory function is mapped to the class its intent starts. This way
        // the expected order comes from the configuration rather than being written into the test.
        val settingsOrder = AppConfig.get().getIntroductoryFunctionInfos().map { it.activity.createIntent(app).component!!.className }
        assertEquals(settingsOrder + MainActivity::class.java.name, steps)
        launch<MainActivity>(next)
        // Reaching home leaves the whole introduction marked complete in the preferences, and the
        // following start relies on that flag.
        assertTrue(AppPreferences.isCompleted(app, CompletionEvent.AllIntroductionIsCompleted))
        // The next start goes straight home.
        assertEquals(MainActivity::class.java.name, startApp().component!!.className)
    }
}
