package jp.zalnoria.roco.extension

import android.content.Intent
import jp.zalnoria.roco.define.Function

/**
 * A Function carried in an Intent's extras: every screen writes and reads it under [KEY_FUNCTION].
 */
object IntentUtils {
    const val KEY_FUNCTION = "function"

    @JvmStatic
    fun getFunction(intent: Intent, key: String): Function? = intent.getSerializableExtra(key) as? Function

    @JvmStatic
    fun putFunction(intent: Intent, function: Function) {
        intent.putExtra(KEY_FUNCTION, function)
    }
}

fun Intent.getFunction(key: String): Function? = IntentUtils.getFunction(this, key)

fun Intent.putFunction(function: Function) = IntentUtils.putFunction(this, function)
