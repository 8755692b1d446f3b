/*
 * Keeps one shared instance, built with the path name "brand" and returned by get(); the private
 * constructor allows no other.
 */
package jp.tallevel.brand

import jp.tallevel.core.ui.util.UriModule

/**
 * The brands, reached by `<scheme>://brand`.
 */
class BrandModule private constructor() : UriModule("brand") {
    companion object {
        private val module = BrandModule()

        @JvmStatic
        fun get(): BrandModule = module
    }
}
