package jp.tallevel.core.ui.kotlin

/**
 * An activity in front of which the start-up steps (force-update check, popups) do not run.
 */
interface StartupCancelSetting
