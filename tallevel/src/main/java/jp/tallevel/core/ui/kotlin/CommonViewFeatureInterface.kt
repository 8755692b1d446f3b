package jp.tallevel.core.ui.kotlin

/**
 * A host screen that can cover itself with a progress view.
 */
interface CommonViewFeatureInterface {
    fun showProgress(show: Boolean)
}
