package jp.tallevel.app.event

/**
 * Posted to log the member out.
 */
class LogoutEvent
