/*
 * Callbacks passed to TakeoverUtil that report how its WebView scripts ended.
 */
package jp.tallevel.app.walkthrough

interface TakeoverUtilInterface {
    fun javaScriptDeleteCallTokenComplete()

    fun javaScriptLoginDataComplete()

    fun javaScriptNoneData()
}
