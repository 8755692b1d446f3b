/*
 * Turns a stamp's time into whole seconds and derives its x/y offsets and rotation from that
 * number, reading AppConfig on every access; when fluctuation is off, all three values are zero.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

import jp.zalnoria.roco.AppConfig

data class ConsumerStampLayoutInfo(private val stampedAt: Date) : Serializable {

    /**
     * Division truncates toward zero, so dates before 1970 give negative seconds and negative
     * offsets, e.g. -100 gives -9 - 6 = -15.
     */
    private val unixtime: Long
        get() = stampedAt.time / 1000

    /**
     * Seconds-based offset, e.g. unixtime 100 gives 100 % 13 - 6 = 3. diffY always equals diffX.
     */
    val diffX: Float
        get() = if (AppConfig.current().stampHasFluctuation) (unixtime % 13).toFloat() - 6 else 0f

    val diffY: Float
        get() = if (AppConfig.current().stampHasFluctuation) (unixtime % 13).toFloat() - 6 else 0f

    /**
     * Range -23..23 for non-negative times, e.g. 100 gives -17.
     */
    val rotation: Float
        get() = if (AppConfig.current().stampHasFluctuation) (unixtime % 47).toFloat() - 23 else 0f

}
