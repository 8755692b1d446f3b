/*
 * Hands the framework's common-functionality locator the app's own synchronize manager object,
 * assigned once when this object is first used.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator

/**
 * The app's synchronisation with the tenant (`v1/synchronize`).
 */
object CommonFunctionalityServiceLocatorDelegate : CommonFunctionalityServiceLocator {
    override val synchronizeApiManager: SynchronizeApiManagerInterface = SynchronizeApiManager
}
