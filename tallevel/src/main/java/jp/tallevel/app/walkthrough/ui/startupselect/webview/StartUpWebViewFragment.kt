/*
 * Shows a walk-through web page during startup and finishes the walk-through once the app signals
 * that startup is complete, first asking about location permission when it is missing. The page
 * configuration comes from the fragment arguments built by newInstance and is read lazily.
 * onCreate subscribes to the event bus and onDestroy clears the subscription, so the event is
 * handled only between those two calls.
 */
package jp.tallevel.app.walkthrough.ui.startupselect.webview

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.event.AppStartCompleteEvent
import jp.tallevel.app.walkthrough.ui.WalkThroughWebViewFragmentBase
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.walkthrough.kotlin.domain.model.StartupWebViewPageConfig

class StartUpWebViewFragment : WalkThroughWebViewFragmentBase() {

    /**
     * Read on first use; throws IllegalStateException when the arguments or the stored config are
     * missing, so the fragment must be built with newInstance.
     */
    private val config by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<StartupWebViewPageConfig>(CONFIG_KEY)?.let { it }
                ?: throw IllegalStateException("config must be set")
    }

    private val compositeDisposable = CompositeDisposable()

    companion object {
        private const val CONFIG_KEY = "key_config"
        private const val CONTENT_URL = "content_url"
        private const val SCREEN_VIEW = "screenview"

        fun newInstance(startupWebViewPageConfig: StartupWebViewPageConfig) =
            StartUpWebViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CONFIG_KEY, startupWebViewPageConfig)
                    // The URL and screen view are also stored under their own keys alongside the
                    // full config.
                    putString(CONTENT_URL, startupWebViewPageConfig.page.url)
                    putParcelable(SCREEN_VIEW, startupWebViewPageConfig.page.screenView)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeEvent()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onPageStart() {
        // Pages without a screen view skip setScreen.
        config.page.screenView?.also {
            setScreen(it)
        }
    }

    override fun onNextPage() {
    }

    private fun showLocationPermissionDescriptionIfNeeded() {
        // Background location permission only exists from Android 10 (API 29) on
        val locationGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionUtil.isFineLocationServiceEnabled() && ActivityCompat.checkSelfPermission(
                    MyApplication.appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        } else {
            PermissionUtil.isFineLocationServiceEnabled()
        }
        if (locationGranted) {
            moveToMain()
            return
        }

        val fragment = AlertDialogFragment.newInstance(ResourceUtils.getString(R.string.request_location_permission_description))
        // The dialog cannot be cancelled, and the negative handler does nothing, so only the
        // positive button calls moveToMain.
        fragment.isCancelable = false
        fragment.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                moveToMain()
            }

            override fun onNegativeButtonClick() {
            }
        }
        )
        fragment.showDialog(parentFragmentManager, null)
    }

    private fun moveToMain() {
        // Does nothing when no coordinator is attached.
        coordinator?.onFinish()
    }

    private fun subscribeEvent() {
        RxEventBus.toFlowable(AppStartCompleteEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showLocationPermissionDescriptionIfNeeded()
            }
            .addTo(compositeDisposable)
    }
}
