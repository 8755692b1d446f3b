/*
 * Drives the article-style content functions through their real screens against the test server's
 * JSON, using ContentTest's list helpers. Each test launches a screen and calls titles, which
 * waits for the RecyclerView to hold an exact row count and then reads each row's R.id.title from
 * a freshly bound view holder. tap clicks a row and returns the Intent it started; launching that
 * Intent gives the next screen, or its target and extras are asserted directly. Some tests change
 * server.data() before a screen loads so the API answers from the edited data. Others read
 * server.data() afterwards to confirm a change the app made through the API.
 */
package jp.zalnoria.roco

import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.ClipFunctionActivity
import jp.zalnoria.roco.component.activity.FeedDetailActivity
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.LeafletDetailActivity
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.activity.MerchandiseActivity
import jp.zalnoria.roco.component.activity.MerchandiseDetailActivity
import jp.zalnoria.roco.component.activity.MessageDetailActivity
import jp.zalnoria.roco.component.activity.SearchFunctionActivity
import jp.zalnoria.roco.component.activity.WebActivity
import jp.zalnoria.roco.databinding.LeafletTabBinding
import jp.zalnoria.roco.component.fragment.MessageFragment
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.Feed
import jp.zalnoria.roco.model.WebStruct
import jp.zalnoria.roco.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ArticleFunctionsTest : ContentTest() {

    @Test
    fun feedTabListsArticlesByCategoryAndAnArticleIsClippedAndUnclipped() {
        val main = launch<MainActivity>(MainActivity.createIntent(app, null))
        val list = recycler(main)
        assertEquals(listOf("春のセール開催", "新店舗オープン"), titles(list, 2))
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        // The category tabs arrive after a load, so the test waits for them; selecting tab 2 then
        // narrows the list from two articles to one.
        waitFor("category tabs") { tabs.tabCount == 3 }
        tabs.getTabAt(2)!!.select()
        assertEquals(listOf("新店舗オープン"), titles(list, 1))
        tabs.getTabAt(0)!!.select()
        // The return value is unused: the call only waits for the list to reload to two rows
        // before row 0 is tapped.
        titles(list, 2)

        val detail = launch<FeedDetailActivity>(tap(list, 0))
        // The detail's sections list also uses R.id.title in its rows, so titles works on it too.
        assertEquals(listOf("期間"), titles(detail.findViewById(R.id.recycler_feed_detail_sections), 1))
        val clip = detail.findViewById<View>(R.id.button_clip)
        clip.performClick()
        // The button is disabled while the clip request is in flight and is enabled again once it
        // is answered, which is what the next wait relies on.
        assertFalse(clip.isEnabled)
        waitFor("the clip") { clip.isEnabled }
        // The clip is checked in the server's data, not only in the UI.
        assertClipped(true, "articles", 101)
        assertTrue(clip.isSelected)
        clip.performClick()
        // Waiting on the enabled button alone could pass before the server changes, so the wait
        // also reads isClipped for article 101.
        waitFor("the unclip") { clip.isEnabled && !article(101)["isClipped"].asBoolean }
        assertFalse(clip.isSelected)
    }

    @Test
    fun articleListLoadsItsNextPageAtItsEnd() {
        val articles = server.data().getAsJsonArray("articles")
        // Adds 23 articles to the two already there, 25 in all; ids from 1001 keep them apart from
        // existing ids.
        for (id in 1..23) articles.add(JsonParser.parseString(
            """{"id": ${1000 + id}, "functionId": 2, "categoryId": 1, "title": "記事$id", "isClipped": false, "displayStartDate": "2024-03-01T10:00:00+09:00", "materials": []}"""))
        val list = recycler(launch<MainActivity>(MainActivity.createIntent(app, null)))
        // The first page holds 20 rows; scrolling to position 19, the last row of that page, makes
        // the list fetch the next page, and the row count reaches 2 + 23 = 25.
        titles(list, 20)
        list.scrollToPosition(19)
        assertEquals("記事23", titles(list, 25).last())
    }

    @Test
    fun articleWithoutBodyOpensItsLink() {
        val main = launch<MainActivity>(MainActivity.createIntent(app, null))
        // Row 1 is the second article; it has no body, so tapping it starts the in-app browser
        // instead of a detail screen.
        val web = tap(recycler(main).also { titles(it, 2) }, 1)
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("http://127.0.0.1:18080/static/blog.html", (web.getSerializableExtra("WebStruct") as WebStruct).url)
    }

    @Test
    fun clipScreenListsClippedArticlesCouponsAndShopsAndFollowsClips() {
        // Marks the second coupon as clipped before any screen loads, so the coupon tab of the
        // clip screen has exactly one row.
        server.data().getAsJsonArray("coupons")[1].asJsonObject.addProperty("isClipped", true)
        // The feed detail is opened first so its clip button can still be pressed while the clip
        // screen is showing; that screen's list then grows from one row to two without a relaunch.
        val feed = launch<FeedDetailActivity>(FeedDetailActivity.createIntent(app, feed(101)))
        val clipScreen = launch<ClipFunctionActivity>(ClipFunctionActivity.createIntent(app, Function.Feed))
        val list = recycler(clipScreen)
        assertEquals(listOf("新店舗オープン"), titles(list, 1))
        feed.findViewById<View>(R.id.button_clip).performClick()
        assertEquals(listOf("春のセール開催", "新店舗オープン"), titles(list, 2))

        // The clip screen's TabLayout has no id of its own and is found as the first child of the
        // header.
        val tabs = list.rootView.findViewById<ViewGroup>(R.id.header).getChildAt(0) as TabLayout
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf("ドリンク50円引き"), titles(list, 1))
        // A clipped coupon opens as in the coupon function.
        launch<FunctionActivity>(tap(list, 0))
        // Opening the coupon shows a dialog that carries its code.
        waitFor("the coupon") { dialogShows("C-0002") }
        // Tab 2 lists the clipped shops.
        tabs.getTabAt(2)!!.select()
        // the coupon tab also had one row: wait for the shop itself
        waitFor("the clipped shop") { list.adapter!!.itemCount == 1 && text(row(list, 0), R.id.title) == "港店" }
    }

    @Test
    fun clipScreenSendsToTheSystemSettingsOnceTheLocationIsRefusedForGood() {
        val clipScreen = launch<ClipFunctionActivity>(ClipFunctionActivity.createIntent(app, Function.Feed))
        // The first call (false) shows a dialog with an OK button; after it is dismissed, the
        // second call (true) must show the dialog whose button opens the system settings instead.
        clipScreen.showPermissionDialog(false)
        waitFor("the permission dialog") { dialogShows(app.getString(R.string.ok)) }
        ShadowDialog.getLatestDialog().dismiss()
        // Idling the main looper lets the dismissal finish before the next dialog is shown, so the
        // dialog that is checked next is the new one.
        shadowOf(Looper.getMainLooper()).idle()
        clipScreen.showPermissionDialog(true)
        waitFor("the dialog that opens the settings") { dialogShows(app.getString(R.string.configure)) }
    }

    @Test
    fun searchFindsArticlesByKeywordAndEveryCheckedLabel() {
        val screen = launch<SearchFunctionActivity>(SearchFunctionActivity.createIntent(app, Function.Feed))
        val list = recycler(screen)
        // The label checkboxes load asynchronously; three must be present before any of them is
        // used.
        waitFor("the labels") { screen.findViewById<ViewGroup>(R.id.layout_conditions).childCount == 3 }
        screen.findViewById<EditText>(R.id.edit_keyword).setText("オープン")
        screen.findViewById<Button>(R.id.button_search).performClick()
        // A keyword alone finds the one article whose title contains it.
        assertEquals(listOf("新店舗オープン"), titles(list, 1))

        screen.findViewById<EditText>(R.id.edit_keyword).setText("")
        val labels = screen.findViewById<ViewGroup>(R.id.layout_conditions)
        (labels.getChildAt(1) as CheckBox).isChecked = true
        screen.findViewById<Button>(R.id.button_search).performClick()
        assertEquals(listOf("春のセール開催", "新店舗オープン"), titles(list, 2))
        (labels.getChildAt(2) as CheckBox).isChecked = true
        screen.findViewById<Button>(R.id.button_search).performClick()
        assertEquals(listOf("新店舗オープン"), titles(list, 1))
    }

    @Test
    fun merchandiseIsListedSearchedAndShown() {
        val function = openFunction(Function.Merchandise)
        val list = recycler(function)
        assertEquals(listOf("ブレンドコーヒー", "チーズケーキ"), titles(list, 2))
        // The price is shown with a thousands separator and a yen suffix.
        assertEquals("1,200円", text(row(list, 0), R.id.subtitle))
        function.findViewById<Button>(R.id.button_search).performClick()

        // The function's search button starts a separate search screen, and submitting there
        // starts MerchandiseActivity with the results rather than filtering the first list.
        val search = launch<SearchFunctionActivity>(nextStarted())
        waitFor("the labels") { search.findViewById<ViewGroup>(R.id.layout_conditions).childCount == 3 }
        search.findViewById<EditText>(R.id.edit_keyword).setText("ケーキ")
        search.findViewById<Button>(R.id.button_search).performClick()
        val results = launch<MerchandiseActivity>(nextStarted())
        val resultList = recycler(results)
        assertEquals(listOf("チーズケーキ"), titles(resultList, 1))

        val detail = launch<MerchandiseDetailActivity>(tap(resultList, 0))
        // The item loads after the screen opens, so the test waits until the price is filled in;
        // the fields are read from the window's decor view.
        waitFor("the item") { text(detail.window.decorView, R.id.price) == "450円" }
        assertEquals("チーズケーキ", text(detail.window.decorView, R.id.title))
    }

    @Test
    fun flyerOpensOnNumberedPages() {
        val list = recycler(openFunction(Function.Leaflet))
        assertEquals(listOf("今週のチラシ"), titles(list, 1))
        val detail = launch<LeafletDetailActivity>(tap(list, 0))
        val tabs = detail.findViewById<TabLayout>(R.id.tabs)
        // Each tab's tag holds its LeafletTabBinding; waiting for page number "2" makes sure the
        // bindings are filled before the tab is selected.
        waitFor("the tabs") { tabs.tabCount == 2 && (tabs.getTabAt(1)!!.tag as LeafletTabBinding).number == "2" }
        tabs.getTabAt(1)!!.select()
        // Selecting tab 1 moves the pager to page 1 and moves the selected flag from the first
        // binding to the second.
        assertEquals(1, detail.findViewById<ViewPager>(R.id.pager).currentItem)
        assertTrue((tabs.getTabAt(1)!!.tag as LeafletTabBinding).selected)
        assertFalse((tabs.getTabAt(0)!!.tag as LeafletTabBinding).selected)
    }

    @Test
    fun newMessagesBadgeTheirTabUntilTheListIsSeen() {
        AppPreferences.initialize(app)
        val main = launch<MainActivity>(MainActivity.createIntent(app, null))
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        // The badge flag turns on once the home screen has found new messages.
        waitFor("the new messages") { AppPreferences.isBadgeEnabled(app) }
        tabs.getTabAt(2)!!.select()
        // The list counts as seen once a MessageFragment has a view; selecting the tab then clears
        // the flag.
        waitFor("the list") { main.supportFragmentManager.fragments.any { it is MessageFragment && it.view != null } }
        assertFalse(AppPreferences.isBadgeEnabled(app))

        // The fragment's own view is searched, through the View overload of recycler.
        val list = recycler(main.supportFragmentManager.fragments.first { it is MessageFragment }.view!!)
        assertEquals(listOf("ようこそ"), titles(list, 1))
        val detail = launch<MessageDetailActivity>(tap(list, 0))
        waitFor("the message") { text(detail.window.decorView, R.id.description) == "アプリをご利用いただきありがとうございます。" }
    }

    @Test
    fun socialLinksOpenTheServicesPages() {
        val list = recycler(openFunction(Function.Social))
        // The five services are listed in this fixed order.
        assertEquals(listOf("Facebook", "Twitter", "Instagram", "LINE", "Pinterest"), titles(list, 5))
        val web = tap(list, 0)
        assertEquals("https://www.facebook.com/", (web.getSerializableExtra("WebStruct") as WebStruct).url)
    }

    /**
     * Turns the server's JSON for article id into a Feed; the pattern's XXX parses offsets written
     * with a colon, as in the article data.
     */
    private fun feed(id: Int) = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").create().fromJson(article(id), Feed::class.java)
}
