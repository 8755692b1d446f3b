package jp.tallevel.datamodel.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.tallevel.datamodel.MoshiHolder

/**
 * The date as the API writes it, e.g. 2001-02-03.
 */
fun getDateStr(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

fun Any.toJson(): String = MoshiHolder.moshi.adapter(javaClass).toJson(this)
