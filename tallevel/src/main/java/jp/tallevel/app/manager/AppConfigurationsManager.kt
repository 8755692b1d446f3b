/*
 * Requests the app configurations on the IO scheduler, handles the answer on the main thread and
 * replaces the copy stored in the shared preferences. Before storing, it compares the new
 * side-menu setting with the stored one, so subscribers such as the main screen's drawer receive a
 * SideMenuSettingChangeEvent only when that part changed. A failed request is only logged and
 * leaves the stored copy untouched.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.AppStartupApi
import jp.tallevel.app.event.SideMenuSettingChangeEvent
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AppConfigurations

/**
 * The server's settings for the app (`v1/app_configurations`), kept in the preferences; a changed
 * side menu is announced.
 */
object AppConfigurationsManager : ApiReceiver {
    override var loading = false

    fun update() {
        ApiServiceFactory.createServiceFor(AppStartupApi::class.java).appConfigurations()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<AppConfigurations, ApiResponse<AppConfigurations>>(this) {
                override fun onRequestSuccess(content: AppConfigurations) {
                    val preferences = SharedPreferencesManager.instance
                    // With no stored copy yet, the old value is null, so any non-null side menu
                    // counts as a change; equal values post no event.
                    val sideMenuChanged = preferences.appConfigurations?.sideMenu != content.sideMenu
                    preferences.appConfigurations = content
                    if (sideMenuChanged) RxEventBus.post(SideMenuSettingChangeEvent())
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.d("app configurations: ${error.message}")
                }
            })
    }

    /** Whether the app uses brands, by the stored settings. */
    val isBrandEnable: Boolean
        get() = SharedPreferencesManager.instance.appConfigurations?.contentsSetting?.brand?.enabled == true
}
