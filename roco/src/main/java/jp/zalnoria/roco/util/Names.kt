package jp.zalnoria.roco.util

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.define.MaterialKey

/** The MaterialKey whose wire name is [name], e.g. "MILEAGE_FIRST_ACQUISITION_IMAGE". */
fun materialKeyFor(name: String): MaterialKey =
    MaterialKey.values().first { MaterialKey::class.java.getField(it.name).getAnnotation(SerializedName::class.java)?.value == name }

/** "gps_checkin" or "GPS_CHECKIN" gives "GpsCheckin"; "gpsCheckin" gives "GpsCheckin". */
fun String.toEnumName(): String =
    if (this == lowercase() || this == uppercase()) split('_').joinToString("") { it.lowercase().replaceFirstChar(Char::uppercaseChar) }
    else replaceFirstChar(Char::uppercaseChar)

fun String?.isPresent(): Boolean = !isNullOrEmpty()
