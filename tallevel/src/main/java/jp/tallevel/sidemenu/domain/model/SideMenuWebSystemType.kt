package jp.tallevel.sidemenu.domain.model

/**
 * How a web row opens: "webview" (in-app), "custom_tab" or "browser".
 */
data class SideMenuWebSystemType(val value: String) {
    companion object {
        val WEB_VIEW = SideMenuWebSystemType("webview")
        val CUSTOM_TAB = SideMenuWebSystemType("custom_tab")
        val BROWSER = SideMenuWebSystemType("browser")
        val DEFAULT = WEB_VIEW
    }
}
