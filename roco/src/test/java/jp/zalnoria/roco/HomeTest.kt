package jp.zalnoria.roco

import android.support.design.widget.TabLayout
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.fragment.ListDisplayWrapper
import jp.zalnoria.roco.databinding.TabCategoryBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : RocoTest() {

    @Test
    fun homeHasATabPerFunctionWithTheMessageBadgeUntilItsTabIsSelected() {
        completeIntroduction()
        val home = launch<MainActivity>(startApp())
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        fun tab(i: Int) = tabs.getTabAt(i)!!.tag as TabCategoryBinding
        // The browser function "website" gets no tab.
        assertEquals(listOf("お知らせ", "クーポン", "メッセージ", "ブログ", "その他"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.title).text.toString() })
        // The seed has a message newer than the last check.
        waitFor("the message badge") { tab(2).badgeVisible }
        assertFalse(tab(0).badgeVisible)
        tabs.getTabAt(2)!!.select()
        assertFalse(tab(2).badgeVisible)

        // The settings' custom web function is a tab; selecting it again reloads its page.
        tabs.getTabAt(3)!!.select()
        waitFor("the web tab") { home.getPageAdapter().currentFragment?.view != null }
        val page = shadowOf(home.getPageAdapter().currentFragment!!.view!!.findViewById<WebView>(R.id.web_view))
        assertEquals("http://127.0.0.1:18080/static/blog.html", page.lastLoadedUrl)
        tabs.getTabAt(3)!!.select()
        assertEquals(1, page.reloadInvocations)

        // "More" lists the settings' sections: a title that is not tapped heads its functions, each with its image;
        // an untitled section has no header. Its 設定 is a menu too.
        tabs.getTabAt(4)!!.select()
        waitFor("the menu") { (home.getPageAdapter().currentFragment as? ListDisplayWrapper)?.view != null }
        val menu = home.getPageAdapter().currentFragment!!.view as ListView
        assertEquals(listOf("コンテンツ", "店舗", "商品", "ブランドサイト"), menu.rows().take(4))
        assertEquals(listOf("チェックイン", "会員証", "割り勘", "設定"), menu.rows().takeLast(4))
        assertFalse(menu.adapter.isEnabled(0))
        val row = menu.adapter.getView(1, null, menu) as TextView
        assertEquals(R.drawable.common_icon_func_shop, shadowOf(row.compoundDrawablesRelative[0]).createdFromResId)
        val setting = launch<FunctionActivity>(menu.tap("設定")).menu()
        assertEquals(listOf("アカウント設定", "プロフィール", "アプリ設定", "アプリ情報", "ヘルプ", "チュートリアル", "よくある質問", "お問い合わせ"), setting.rows())
    }
}
