package jp.tallevel.app.manager

import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News

/**
 * Shows the start-up popup; each `onPopup` returns whether it was shown.
 */
interface PopupReceiver {
    fun onPopup(news: News): Boolean
    fun onPopup(information: Information): Boolean
    fun onPopupNone()
}
