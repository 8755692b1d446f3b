/*
 * One callback telling a screen that its pending progress has finished.
 */
package jp.zalnoria.roco.component.viewinterface

interface BaseViewInterface {
    fun onProgressFinished()
}
