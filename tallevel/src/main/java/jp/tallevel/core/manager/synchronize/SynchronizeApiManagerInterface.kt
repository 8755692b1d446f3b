package jp.tallevel.core.manager.synchronize

/**
 * The app's synchronisation with the server, run by [SynchronizeHelper].
 */
interface SynchronizeApiManagerInterface {
    fun synchronize()
    fun isAllowed(): Boolean
}
