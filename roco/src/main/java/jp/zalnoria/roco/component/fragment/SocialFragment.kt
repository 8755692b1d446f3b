/*
 * Lists the Social entries from the settings as rows of title and image, and opens each one's
 * static page in WebActivity.
 */
package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.component.adapter.ContentAdapter
import jp.zalnoria.roco.define.Social
import jp.zalnoria.roco.model.WebStruct

/** The social-links function: the services that the settings list; a tap opens the service's page. */
class SocialFragment : ContentListFragment<Social>() {
    companion object {
        fun newInstance() = SocialFragment()
    }

    override fun loadPage(offset: Int) {
        // The whole list arrives with the first page, so later offsets add nothing.
        if (offset == 0) show(AppConfig.get().socials)
    }

    override fun describe(item: Social) = ContentAdapter.Row(getString(item.info.titleRes), imageRes = item.info.imageRes)

    override fun open(item: Social) {
        val info = item.info
        startActivity(WebActivity.createIntent(requireContext(), WebStruct(titleRes = info.titleRes, url = info.staticWebPage.url, screenName = info.screenName)))
    }
}
