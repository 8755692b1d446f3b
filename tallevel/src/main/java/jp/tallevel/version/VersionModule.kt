package jp.tallevel.version

import jp.tallevel.core.ui.util.UriModule

/**
 * The version screen, reached by `<scheme>://version`.
 */
class VersionModule private constructor() : UriModule("version") {
    companion object {
        private val module = VersionModule()

        @JvmStatic
        fun get(): VersionModule = module
    }
}
