package jp.tallevel.app.event

/**
 * Posted when the member read an information item.
 */
class InformationReadEvent
