package jp.zalnoria.roco

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.squareup.picasso.Picasso
import java.time.Duration
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.activity.SplashActivity
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.manager.LocationTracker
import jp.zalnoria.roco.util.AppPreferences
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.util.PinpointTracker
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.roco.RocoApiServer

/**
 * Base of the roco app's tests: the app runs against a RocoApiServer seeded with the start command's data, which
 * also answers for the card payment service (the SDK stand-in's `stripe.api.base`).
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
        System.setProperty("stripe.api.base", "http://127.0.0.1:${server.port()}")
        if (port == 0) ApiClient.create(app, "http://127.0.0.1:${server.port()}/")
    }

    @After
    fun stopServer() {
        server.stop()
        // Singletons that outlive a test in Robolectric's sandbox: the next app sets them up again.
        for ((type, field) in listOf(Picasso::class.java to "singleton", EventBus::class.java to "defaultInstance", LocationTracker::class.java to "instance",
                PinpointTracker::class.java to "manager")) {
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

    /** The home screen as the launcher opens it after the first run, once the user has closed the day's login bonus. */
    fun home(): MainActivity {
        completeIntroduction()
        val home = launch<MainActivity>(startApp())
        waitFor("the day's login bonus") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        return home
    }

    /** The function's screen as a user opens it from home: its row in その他, or in 設定 there. */
    fun openFunction(function: Function): FunctionActivity {
        val home = home()
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        waitFor("the menu") { home.getPageAdapter().currentFragment?.view != null }
        val more = home.getPageAdapter().currentFragment!!.view as ListView
        val title = function.info.getTitle(app)
        val menu = if (more.rows().contains(title)) more else launch<FunctionActivity>(more.tap(Function.Setting.info.getTitle(app))).menu()
        return launch(menu.tap(title))
    }

    /** Taps the menu's row of [title] and returns what it opens. */
    fun ListView.tap(title: String): Intent {
        val position = rows().indexOf(title)
        performItemClick(null, position, position.toLong())
        return nextStarted()
    }

    /** An account of the sign-in service, confirmed with the code it e-mailed unless [confirmed] is false. */
    fun createAccount(email: String, password: String, confirmed: Boolean = true) {
        val pool = AppSession.getUserPool(app)
        var done = false
        val attributes = CognitoUserAttributes().apply { addAttribute("email", email) }
        pool.signUpInBackground(email, password, attributes, null, object : SignUpHandler {
            override fun onSuccess(user: CognitoUser, confirmed: Boolean, details: CognitoUserCodeDeliveryDetails) { done = true }
            override fun onFailure(exception: Exception) = fail(exception.toString())
        })
        waitFor("the sign-up") { done }
        if (!confirmed) return
        done = false
        pool.getUser(email).confirmSignUpInBackground(CognitoUserPool.mailbox[email], true, object : GenericHandler {
            override fun onSuccess() { done = true }
            override fun onFailure(exception: Exception) = fail(exception.toString())
        })
        waitFor("the confirmation") { done }
    }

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

/** The menu that a function's screen shows. */
fun FunctionActivity.menu(): ListView = supportFragmentManager.findFragmentById(R.id.fragment_function)!!.view as ListView

/** The menu's rows: section titles and functions' titles. */
fun ListView.rows(): List<Any> = (0 until count).map { getItemAtPosition(it) }

/** Lays the list out so that its rows exist, and returns the row at [position]. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** This view and all those under it. */
fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

fun View.findViewWithText(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

/** The dialog on top shows [text]. */
fun dialogShows(text: String): Boolean =
    ShadowDialog.getLatestDialog()?.let { it.isShowing && it.window!!.decorView.findViewWithText(text) != null } == true
