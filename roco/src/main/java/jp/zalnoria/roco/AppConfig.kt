package jp.zalnoria.roco

import jp.zalnoria.roco.model.Settings

/**
 * Holds the Settings that MyApplication reads from raw/settings.
 */
object AppConfig {
    private lateinit var settings: Settings

    /** The page size of the paged lists. */
    val threshold: Int get() = IdProvider.AppConfig.pageSize()

    @JvmStatic
    fun set(settings: Settings) {
        this.settings = settings
    }

    @JvmStatic
    fun get(): Settings = settings

    @JvmStatic
    fun getInstance(): Settings = settings

    @JvmStatic
    fun current(): Settings = settings

    /** Items a list asks for at a time, and how near its end the next page is asked for. */
    @JvmStatic
    fun getDefaultPager(): Int = 20

    @JvmStatic
    fun dateDelimiter(): String = IdProvider.AppConfig.dateSeparator
}
