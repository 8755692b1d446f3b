package jp.zalnoria.roco

import java.util.concurrent.atomic.AtomicLong
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.define.ShopDetailType

/**
 * App constants and local ids. Local ids are negative, so they never meet a server id.
 */
object IdProvider {
    private val lastId = AtomicLong()

    fun nextId(): Long = lastId.decrementAndGet()

    fun generateId(): Long = nextId()

    /** Base of the static web pages: the API host's folder named by the settings. */
    fun getBaseUrl(): String = ApiClient.baseUrl.trimEnd('/') + "/" + jp.zalnoria.roco.AppConfig.get().s3StaticWebPageRandomDir

    fun isNavTintDisabled(): Boolean = false

    /** Phones only: the tablet layouts are not in this build. */
    fun isTablet(): Boolean = false

    /** The id of nothing: server ids count from 1, local ones from -1. */
    fun getNoId(): Long = 0

    object AppConfig {
        const val dateSeparator = "-"
        const val isBirthYearEnabled = true
        const val isBirthMonthEnabled = true
        const val isBirthDayEnabled = true
        const val yearOffset = 100

        @JvmStatic
        fun isBirthDateDayEnabled(): Boolean = isBirthDayEnabled

        @JvmStatic
        fun isBirthDateMonthEnabled(): Boolean = isBirthMonthEnabled

        fun minAge(): Int = 0

        /** Rows of one page of an API list. */
        fun pageSize(): Int = 20

        fun shopDetailTypes(): List<ShopDetailType> = ShopDetailType.values().toList()
    }
}
