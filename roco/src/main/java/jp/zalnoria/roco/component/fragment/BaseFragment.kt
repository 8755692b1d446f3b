package jp.zalnoria.roco.component.fragment

import android.support.v4.app.Fragment
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.util.PinpointTracker

/**
 * Base of the function screens.
 */
abstract class BaseFragment : Fragment() {

    open fun onBackPressed() {}

    /** Called by the pager when this page comes to the front (true) or leaves it (false). */
    open fun onVisibilityChanged(isVisible: Boolean) {}

    /** Reports [function] as the screen the user now sees. */
    fun showFunction(function: Function) {
        PinpointTracker.trackScreen(function.info.screenName ?: function.name)
    }
}
