/*
 * Reads values from the application's resources on every call, so results follow the current
 * application context and configuration; an unknown id throws Resources.NotFoundException.
 */
package jp.tallevel.core.toolkit.str

import jp.tallevel.core.MGReBaseApplication

/**
 * Resources of the application, for code without a context at hand.
 */
object ResourceUtils {
    private val resources
        get() = MGReBaseApplication.appContext.resources

    fun getString(id: Int): String = resources.getString(id)

    /**
     * The args fill the string's format placeholders.
     */
    fun getString(id: Int, vararg args: Any): String = resources.getString(id, *args)

    fun getBoolean(id: Int): Boolean = resources.getBoolean(id)

    fun getInteger(id: Int): Int = resources.getInteger(id)

    fun getStringArray(id: Int): Array<String> = resources.getStringArray(id)
}
