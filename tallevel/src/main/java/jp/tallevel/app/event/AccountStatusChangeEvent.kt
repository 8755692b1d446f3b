package jp.tallevel.app.event

/**
 * Posted when the member's account status changed.
 */
class AccountStatusChangeEvent
