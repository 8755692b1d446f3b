package jp.tallevel.servicelocator

import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface

/**
 * Functions that the framework runs and the app implements.
 */
interface CommonFunctionalityServiceLocator {
    val synchronizeApiManager: SynchronizeApiManagerInterface?
}
