/*
 * The membership tab and `<scheme>://membership`, shared as one instance.
 */
package jp.tallevel.membership

import jp.tallevel.core.R
import androidx.fragment.app.Fragment
import jp.tallevel.core.ui.util.TabUriModule
import jp.tallevel.membership.ui.kotlin.MembershipFragment

/**
 * The membership tab, also reached by `<scheme>://membership`.
 */
open class MembershipModule : TabUriModule("membership", R.id.menu_membership, R.string.tab_membership, R.drawable.ic_tab) {
    /**
     * Shows the membership screen instead of the default title page.
     */
    override fun createFragment(): Fragment = MembershipFragment()

    companion object {
        private val module = MembershipModule()

        @JvmStatic
        fun get(): MembershipModule = module

        // The renamed getter avoids a JVM signature clash with getUrlScheme below. Both return,
        // for example, "<scheme>://membership".
        @get:JvmName("urlSchemeValue")
        val urlScheme: String
            get() = module.targetUrlScheme

        @JvmStatic
        fun getUrlScheme(): String = urlScheme
    }
}
