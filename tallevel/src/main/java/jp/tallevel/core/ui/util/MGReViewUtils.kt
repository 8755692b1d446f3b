package jp.tallevel.core.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * The screen behind a view or context, and links handed to other apps.
 */
object MGReViewUtils {

    /** The activity that [view] is shown in, or null. */
    fun getActivity(view: View): Activity? = getActivity(view.context)

    /** The fragment manager of the activity behind [context], or null when it has none. */
    fun getFragmentManager(context: Context): FragmentManager? =
        (getActivity(context) as? FragmentActivity)?.supportFragmentManager

    /** Opens [uri] in the app that handles it (a browser, the mailer). */
    fun startActivityForActionView(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (getActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; there is nothing to open.
        }
    }

    private fun getActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
