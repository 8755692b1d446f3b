package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import jp.zalnoria.roco.util.CompletionEvent

/**
 * Starts a first-run step and names the event that the step records when it is done.
 */
interface ActivityLauncher {
    fun createIntent(context: Context): Intent

    fun completionEvent(): CompletionEvent
}
