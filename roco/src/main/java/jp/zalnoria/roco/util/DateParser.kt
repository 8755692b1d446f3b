package jp.zalnoria.roco.util

import android.util.Patterns
import com.google.gson.Gson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.zalnoria.roco.define.MaterialKey

/**
 * The parsing helpers of the app: API dates, enum and material key names, URLs, app versions, JSON.
 */
object DateParser {
    private const val API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"

    /** "2024-05-01T10:00:00+09:00" or "2024-05-01"; null for anything else. */
    fun parse(text: String): Date? {
        for (pattern in listOf(API_DATE_FORMAT, "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(text)
            } catch (e: ParseException) {
            }
        }
        return null
    }

    fun toMaterialKey(name: String): MaterialKey = materialKeyFor(name)

    fun toEnumName(name: String): String = name.toEnumName()

    fun isValidUrl(text: String): Boolean = Patterns.WEB_URL.matcher(text).matches()

    fun isSameVersion(saved: String, current: String): Boolean = compareVersions(saved, current) == 0

    /** True when the saved version is older than the current one: "1.2.9" is older than "1.10.0". */
    fun isOlderVersion(saved: String, current: String): Boolean = compareVersions(saved, current) < 0

    @JvmStatic
    fun toJson(value: Any?): String = Gson().toJson(value)

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
