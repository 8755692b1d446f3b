package jp.tallevel.app.account.connection

/**
 * Which login screen the app uses; this app has the classic one.
 */
enum class AccountConnectionType {
    CLASSIC;

    companion object {
        val useType = CLASSIC
    }
}
