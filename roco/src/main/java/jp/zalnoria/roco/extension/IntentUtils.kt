package jp.zalnoria.roco.extension

import android.content.Intent
import jp.zalnoria.roco.define.Function

/**
 * Extras of an Intent: a Function, which every screen writes and reads under [KEY_FUNCTION], and nullable Longs.
 */
object IntentUtils {
    const val KEY_FUNCTION = "function"

    @JvmStatic
    fun getFunction(intent: Intent, key: String): Function? = intent.getSerializableExtra(key) as? Function

    @JvmStatic
    fun putFunction(intent: Intent, function: Function) {
        intent.putExtra(KEY_FUNCTION, function)
    }

    /** A Long extra that the sender may have put as null: null then, as when it is missing. */
    fun getLongExtra(intent: Intent, key: String): Long? = intent.getSerializableExtra(key) as? Long
}

fun Intent.getFunction(key: String): Function? = IntentUtils.getFunction(this, key)

fun Intent.putFunction(function: Function) = IntentUtils.putFunction(this, function)
