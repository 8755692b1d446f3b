/*
 * One shared instance shows snackbars on the given view, with or without an action.
 */
package jp.tallevel.core.ui.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the app's snackbars, with an optional action.
 */
class SnackbarManager private constructor() {

    class Action(val label: String, val listener: View.OnClickListener)

    companion object {
        private val manager = SnackbarManager()

        @JvmStatic
        fun getInstance() = manager
    }

    fun show(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * With an action the snackbar is indefinite: it stays until it is tapped or dismissed, while
     * the plain one times out.
     */
    fun show(view: View, message: String, action: Action) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(action.label, action.listener).show()
    }
}
