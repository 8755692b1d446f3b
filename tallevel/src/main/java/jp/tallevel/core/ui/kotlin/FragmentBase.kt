/*
 * Inflates the layout in onCreateView and ties the binding to the view's lifecycle. The presenter
 * is created on first access and then kept. A page view set with setScreen is sent on every
 * onResume. The ApiErrorReceiver methods turn request errors into alerts, a snackbar or a restart,
 * shown through AlertDialogFragment in the parent fragment manager.
 */
package jp.tallevel.core.ui.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * A screen's fragment: its data-bound layout [viewResourceId], its presenter, its analytics page
 * view, and the standard way of showing request errors.
 */
abstract class FragmentBase<V : ViewInterface<V, P>, P : PresenterInterface<V, P>, B : ViewDataBinding> : Fragment(), ApiErrorReceiver {

    abstract val viewResourceId: Int
    abstract fun createPresenter(): P

    /**
     * Lazy, so createPresenter runs on first use and may rely on arguments already set; the same
     * presenter stays across view rebuilds of this fragment instance.
     */
    val presenter: P by lazy { createPresenter() }
    lateinit var binding: B

    /** True when the view was rebuilt from a saved state. */
    var isViewRestored = false
        private set

    private var screenView: ScreenView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, viewResourceId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // savedInstanceState is non-null only when the fragment is rebuilt from a saved state,
        // such as after rotation.
        isViewRestored = savedInstanceState != null
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        screenView?.let { MGReBaseApplication.getGAManager().trackingPage(it) }
    }

    /** The page view that is sent each time this screen comes to the front. */
    fun setScreen(screenView: ScreenView) {
        this.screenView = screenView
        // When the screen is already in front its onResume has passed, so the page view is sent
        // here rather than waiting for the next resume.
        if (isResumed) MGReBaseApplication.getGAManager().trackingPage(screenView)
    }

    fun sendEvent(event: Event) {
        MGReBaseApplication.getGAManager().sendEvent(event)
    }

    fun hideKeyboard(view: View): Boolean {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Returns whether the keyboard was actually hidden.
        return manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun showRestartApplicationAlert(message: String) {
        AlertDialogFragment.newInstance(message).setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                val intent = MGReBaseApplication.instance.activityLocator.startingActivityIntent
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so the starting
                // screen opens alone, as at a fresh launch.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            // The alert is built without a negative text, so it has no negative button and this is
            // never called.
            override fun onNegativeButtonClick() {}
        }).showDialog(parentFragmentManager, null)
    }

    override fun showSnackbar(message: String, retry: RetryAction?) {
        // If the view is already gone, no snackbar is shown.
        val snackbar = Snackbar.make(view ?: return, message, Snackbar.LENGTH_LONG)
        retry?.let { snackbar.setAction(R.string.retry) { retry.retry() } }
        snackbar.show()
    }

    override fun showAlert(message: String) {
        AlertDialogFragment.newInstance(message).showDialog(parentFragmentManager, null)
    }

    override fun showReLogin() {
        // A re-login is handled as an app restart with the re-login message.
        showRestartApplicationAlert(getString(R.string.error_re_login))
    }

    override fun showMaintenanceAlert(message: String) {
        showAlert(message)
    }

    override fun checkForceUpdate() {
        MGReBaseApplication.instance.checkForceUpdate()
    }
}
