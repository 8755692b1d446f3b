/*
 * Builds the app information screen: it inflates the layout, writes the version name into its
 * text, and wires the terms-of-use and privacy-policy buttons so each opens the web screen on its
 * own page. When the pager brings this page to the front, it reports the AppInfo function as the
 * screen being viewed.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.define.StaticWebPage
import jp.zalnoria.roco.model.WebStruct
import jp.zalnoria.roco.util.DeviceUtil

/**
 * The app information function: the app's version, and its terms of use and privacy policy in the web screen.
 */
class AppInfoFragment : BaseFragment() {
    companion object {
        fun newInstance() = AppInfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_app_info_function, container, false)
        view.findViewById<TextView>(R.id.text_version).text = getString(R.string.app_info_version, DeviceUtil.getVersionName())
        // Each pair maps a button id to the page it opens, so one loop wires both buttons. Adding
        // a page means adding a pair here.
        for ((id, page) in listOf(
                R.id.button_terms_of_use to WebStruct(titleRes = R.string.agreement_title, url = StaticWebPage.TermsOfUse.url, screenName = ScreenName.TermsOfUse),
                R.id.button_privacy_policy to WebStruct(titleRes = R.string.agreement_privacy_policy, url = StaticWebPage.PrivacyPolicy.url, screenName = ScreenName.PrivacyPolicy))) {
            view.findViewById<View>(id).setOnClickListener { startActivity(WebActivity.createIntent(requireContext(), page)) }
        }
        return view
    }

    /**
     * Only becoming visible is reported. Leaving the front reports nothing.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) showFunction(Function.AppInfo)
    }
}
