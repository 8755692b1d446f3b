/*
 * Callback for the force-update check, with the update details or no update needed.
 */
package jp.tallevel.app.manager

import jp.tallevel.datamodel.ForceUpdate

interface ForceUpdateReceiver {
    fun onForceUpdate(forceUpdate: ForceUpdate)
    fun onNoForceUpdate()
}
