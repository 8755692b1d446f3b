package jp.zalnoria.roco.component.callback

/** The buttons of the sign-up confirmation screen. */
interface ConfirmationCallbacks {
    fun confirm()
    fun resendCode()
}

/** The button of the sign-up screen. */
interface SignUpCallbacks {
    fun signUp()
}
