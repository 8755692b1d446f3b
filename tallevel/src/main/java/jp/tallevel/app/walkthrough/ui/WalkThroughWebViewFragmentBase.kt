/*
 * Base for walkthrough pages shown in a WebView. It finds its coordinator by checking whether the
 * host activity implements WalkThroughCoordinator, forwards view updates and progress display to
 * it, and steps back through WebView history.
 */
package jp.tallevel.app.walkthrough.ui

import android.os.Bundle

import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPage
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 *
 * WalkThrough コンテンツ表示用の、WebViewのFragment
 *
 */
abstract class WalkThroughWebViewFragmentBase : MGReWebViewFragment(),
    WalkThroughPageViewInterface, WalkThroughPage {

    override var buttonEnable: Boolean = true

    override val coordinator: WalkThroughCoordinator?
        get() {
            // Returns null while the fragment is detached, because requireActivity would throw
            // there, and also returns null when the host is not a coordinator.
            if (!isAdded) {
                return null
            }
            val f = requireActivity()
            if (f is WalkThroughCoordinator) {
                return f
            }
            return null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to the page starts it again.
        onPageStart()
    }

    override fun updateViews() {
        coordinator?.update()
    }

    // WebViewの履歴があれば一つ戻る
    override fun onPageBack() {
        if (canGoBack()) {
            goBack()
        }
    }

    override fun showProgress(show: Boolean) {
        // 画面に追加されていない場合は何もしない
        if (!isAdded) return
        coordinator?.showProgress(show)
    }
}
