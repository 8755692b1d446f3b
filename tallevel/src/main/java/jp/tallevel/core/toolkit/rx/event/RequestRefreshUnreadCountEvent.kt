package jp.tallevel.core.toolkit.rx.event

/**
 * Asks the main screen to fetch the unread count again.
 */
class RequestRefreshUnreadCountEvent
