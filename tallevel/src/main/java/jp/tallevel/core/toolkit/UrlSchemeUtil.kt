package jp.tallevel.core.toolkit

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * The app's own URL scheme (string resource `url_scheme`).
 */
object UrlSchemeUtil {
    @get:JvmName("schemeValue")
    val scheme: String
        get() = ResourceUtils.getString(R.string.url_scheme)

    @JvmStatic
    fun getScheme(): String = scheme

    /** True for a URL in the app's scheme, which the app's WebViews handle themselves. */
    @JvmStatic
    fun isMGReWebviewScheme(url: String): Boolean = url.startsWith("$scheme:")
}
