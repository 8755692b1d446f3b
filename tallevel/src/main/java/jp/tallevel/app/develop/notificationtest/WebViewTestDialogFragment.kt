package jp.tallevel.app.develop.notificationtest

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * Developer menu: opens the URL entered here in the app's WebView.
 */
class WebViewTestDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = WebViewTestDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val url = EditText(requireContext()).apply { setText("https://") }
        // Uri.parse does no validation, so the WebView activity receives the field's text exactly
        // as typed.
        return AlertDialog.Builder(requireContext())
            .setTitle("WebViewテスト")
            .setView(url)
            .setPositiveButton("開く") { _, _ -> startActivity(MGReWebViewActivity.createIntent(Uri.parse(url.text.toString()))) }
            .setNegativeButton("キャンセル", null)
            .create()
    }
}
