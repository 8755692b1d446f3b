package jp.zalnoria.roco.component.view

import android.view.MotionEvent
import android.view.View
import jp.zalnoria.roco.model.ConsumerProfile

/**
 * What ConsumerProfilePresenter reports to the editing and the confirmation screens. Each screen takes the
 * calls under its own names; the others are left to these defaults.
 */
interface ConsumerProfileView {
    fun showProfile(profile: ConsumerProfile) {}
    fun onProfileSaved(profile: ConsumerProfile) {}
    fun showErrorDialog() {}
    fun showSaveError() {}
    fun onProgressFinished() {}
    fun dismissLoading() {}
    fun onTouch(view: View, event: MotionEvent): Boolean = false
}

interface ProgressListener {
    fun dismissLoading()
}
