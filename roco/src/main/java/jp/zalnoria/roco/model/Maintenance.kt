/*
 * Describes a maintenance entry with optional HTML, start and end times, whose id defaults to 0.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

data class Maintenance(val id: Long = 0,
                       val html: String?,
                       val startAt: Date?,
                       val endAt: Date?): Serializable
