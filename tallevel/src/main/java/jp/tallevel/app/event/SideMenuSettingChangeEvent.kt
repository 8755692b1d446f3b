package jp.tallevel.app.event

/**
 * Posted when the server's side-menu setting changed.
 */
class SideMenuSettingChangeEvent
