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

        fun pageSize(): Int = 20

        fun shopDetailTypes(): List<ShopDetailType> = ShopDetailType.values().toList()
    }
}
