package jp.tallevel.app.event

/**
 * Posted when a start-up popup opens its link.
 */
class TransitFromPopupDialogEvent
