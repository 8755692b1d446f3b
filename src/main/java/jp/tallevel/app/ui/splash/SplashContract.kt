/*
 * Defines the contract between the splash screen and its presenter. The View offers navigation
 * steps, a location-permission explanation, and a flag recording whether that explanation was
 * shown. The Presenter drives startup, version saving, the force-update check and the permission
 * decision that leads to the main screen.
 */
package jp.tallevel.app.ui.splash

import android.content.Context
import android.location.Location
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

object SplashContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {

        /**
         * Read by the presenter's permission check: when true, the explanation is skipped and the
         * main activity is started instead.
         */
        var didShowPermissionDescription: Boolean

        fun onPageMoveStart()

        fun startMainActivity()

        fun startActivityEvent()

        fun moveSpecificMenuIfNeeded()

        fun showLocationPermissionDescription()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {

        fun onDestroy()

        fun onReadyToStartMainActivity()

        fun isLocationEnabled(context: Context): Boolean

        fun getStoreNear(location: Location)

        fun startUpProcess()

        fun saveVersion()

        fun checkForceUpdateIfNeeded()

        fun checkLocationPermissionBeforeLaunch()

        fun shouldShowBrandList(): Boolean
    }
}
