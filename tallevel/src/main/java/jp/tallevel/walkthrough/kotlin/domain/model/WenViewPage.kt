/*
 * Extends Page with a required url string; WebViewPageItem implements it.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import jp.co.lanches.engagementanalytics.ScreenView

interface WenViewPage : Page {
    override val buttonItem: ButtonItem

    override val screenView: ScreenView?

    override val title: String?

    val url: String
}
