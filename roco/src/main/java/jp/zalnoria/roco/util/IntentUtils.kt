package jp.zalnoria.roco.util

import android.content.Intent

object IntentUtils {
    /** A Long extra that the sender may have put as null: null then, as when it is missing. */
    fun getLongExtra(intent: Intent, key: String): Long? = intent.getSerializableExtra(key) as? Long
}
