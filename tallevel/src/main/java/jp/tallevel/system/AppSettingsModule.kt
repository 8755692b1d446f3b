/*
 * One shared AppSettingsModule for the "app_settings" key; the private constructor leaves get() as
 * the only way in.
 */
package jp.tallevel.system

import jp.tallevel.core.ui.util.UriModule

/**
 * The app settings, reached by `<scheme>://app_settings`.
 */
class AppSettingsModule private constructor() : UriModule("app_settings") {
    companion object {
        private val module = AppSettingsModule()

        @JvmStatic
        fun get(): AppSettingsModule = module
    }
}
