package jp.tallevel.walkthrough.kotlin.domain.model

import jp.co.lanches.engagementanalytics.ScreenView

/**
 * What a walkthrough page shows around its content: the button, the page view, a title.
 */
interface Page {
    val buttonItem: ButtonItem
    val screenView: ScreenView?
    val title: String?
}
