package jp.zalnoria.roco

import android.app.Dialog
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.model.Mileage
import org.robolectric.shadows.ShadowDialog

/** Helpers of the reward screens' tests: what a screen shows, taps on rows and dialogs. */
abstract class RewardsTest : RocoTest() {

    /** The texts of the views on show under this one. */
    fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    fun FunctionActivity.texts(): List<String> = window.decorView.texts()

    /** Taps the row of a list that shows [text]. */
    fun View.tapRow(text: String) {
        var view: View = allViews().first { it is TextView && it.text.toString() == text }
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
    }

    /** The dialog last shown, once it shows [text]. */
    fun dialogShowing(text: String): Dialog {
        waitFor("a dialog with $text") { dialogShows(text) }
        return ShadowDialog.getLatestDialog()
    }

    fun Dialog.tap(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (this as AlertDialog).getButton(button).performClick()
    }

    fun mileage(): Mileage = ApiClient.mileageService.getMileage(1).execute().body()!!.mileage!!

    fun totalPoints(): Int = ApiClient.mileageService.getPointTotalBalance(1).execute().body()!!.totalBalance!!.balance
}
