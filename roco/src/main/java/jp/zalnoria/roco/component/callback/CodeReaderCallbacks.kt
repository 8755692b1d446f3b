package jp.zalnoria.roco.component.callback

/** The code reader's buttons. */
interface CodeReaderCallbacks {
    fun toggleFlashlight()
}
