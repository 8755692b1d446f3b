/*
 * One shared FavoriteStoreModule for the "favorite_store" key; the private constructor leaves
 * get() as the only way to reach it.
 */
package jp.tallevel.store.ui.favorite.kotlin

import jp.tallevel.core.ui.util.UriModule

/**
 * The favourite stores, reached by `<scheme>://favorite_store`.
 */
class FavoriteStoreModule private constructor() : UriModule("favorite_store") {
    companion object {
        private val module = FavoriteStoreModule()

        @JvmStatic
        fun get(): FavoriteStoreModule = module
    }
}
