package jp.zalnoria.roco.util

import android.content.Context
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.DetailWebType
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.model.Material

/**
 * Looks up a model's material values by key.
 */
object MaterialLookup {
    fun find(materials: List<Material>?, key: MaterialKey): String? = materials?.firstOrNull { it.key == key }?.value

    fun findValue(materials: List<Material>?, key: MaterialKey): String? = find(materials, key)

    fun findImageUrl(materials: List<Material>?, key: MaterialKey): String? = find(materials, key)

    fun findUrl(materials: List<Material>?, key: MaterialKey): String? = find(materials, key)

    /** An http(s) link opens in the web view, another scheme in an outside app, no link nowhere. */
    fun toWebType(link: String?): DetailWebType = toDetailWebType(link) ?: DetailWebType.None

    fun toDetailWebType(link: String?): DetailWebType? = when {
        link.isNullOrBlank() -> null
        link.startsWith("http://") || link.startsWith("https://") -> DetailWebType.Webview
        else -> DetailWebType.ExternalBrowser
    }

    /** Gender codes are ISO 5218 (1 male, 2 female): the place in R.array.gender_values, whose 0 is the placeholder. */
    fun lookupGenderCode(context: Context, name: String): Int =
        context.resources.getStringArray(R.array.gender_values).indexOf(name).coerceAtLeast(0)

    fun getGenderName(context: Context, code: Int): String =
        context.resources.getStringArray(R.array.gender_values).getOrElse(code) { "" }

    /** Prefecture codes are ISO 3166-2 ("JP-13" is Tokyo): the place in R.array.subdivision_values. */
    fun lookupSubdivisionCode(context: Context, name: String): String? =
        context.resources.getStringArray(R.array.subdivision_values).indexOf(name).takeIf { it > 0 }?.let { "JP-%02d".format(it) }

    fun getSubdivisionName(context: Context, code: String): String =
        code.removePrefix("JP-").toIntOrNull()?.let { context.resources.getStringArray(R.array.subdivision_values).getOrNull(it) } ?: ""
}
