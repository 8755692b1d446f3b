package jp.tallevel.webview.ec

import android.content.Intent
import android.net.Uri
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * Amazon Pay's return to the shop: links under `/amazon_pay/` reopen the shop's page in the
 * in-app browser, where the payment goes on.
 */
object MGReAmazonPayWebViewListener {
    private const val PATH_PREFIX = "/amazon_pay/"

    fun handleAmazonPayDeepLink(link: Uri): Boolean {
        if (link.path?.startsWith(PATH_PREFIX) != true) return false
        val intent = MGReWebViewActivity.createIntent(link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MGReBaseApplication.appContext.startActivity(intent)
        return true
    }
}
