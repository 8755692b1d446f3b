package jp.zalnoria.roco.component.activity

import jp.zalnoria.roco.util.AppPreferences
import jp.zalnoria.roco.util.CompletionEvent
import jp.zalnoria.roco.util.FragmentTransactionHelper

/**
 * Base of the first-run steps: a finished step records its event and the app goes on to the next step.
 */
abstract class BaseBindingActivity : BaseActivity() {

    fun navigate(event: CompletionEvent) = navigateNext(event)

    /** Records [event] and opens the next step or the home screen; [clearTask] also closes the screens below. */
    @JvmOverloads
    fun navigateNext(event: CompletionEvent, clearTask: Boolean = false) {
        AppPreferences.markCompleted(this, event)
        FragmentTransactionHelper.change(this, intent.data, clearTask)
    }

    @JvmOverloads
    fun finishWithEvent(event: CompletionEvent, clearTask: Boolean = false) = navigateNext(event, clearTask)
}
