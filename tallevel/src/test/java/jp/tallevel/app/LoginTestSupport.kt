package jp.tallevel.app

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.io.File
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What the login tests share: a push token on the device, the dialog in front, a web page that
 * navigates, a tap on a text.
 */
object LoginTestSupport {

    /** Leaves [token] on the device as Firebase keeps a push token once it has one (no network). */
    fun givePushToken(token: String) {
        val context = MyApplication.appContext
        File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        @Suppress("DEPRECATION")
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        val saved = JSONObject().put("token", token).put("appVersion", "$version").put("timestamp", System.currentTimeMillis())
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|${context.getString(R.string.gcm_defaultSenderId)}|*", saved.toString()).commit()
    }

    /** The messages of the dialogs shown (a start-up popup may show beside the job's). */
    fun dialogMessages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    /** Taps "yes" on the shown dialog that says [message]. */
    fun confirmDialog(message: String) {
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .last { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The page in [webView] navigates to [url]; true when the app handled it. */
    fun navigate(webView: WebView, url: String): Boolean =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    /** Taps the shown view whose text is [text]. */
    fun tap(view: View, text: String): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is TextView && view.text.toString() == text -> view.performClick().let { true }
        view is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        else -> false
    }
}
