package jp.zalnoria.roco

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import org.junit.Assert.assertEquals

/**
 * Base of the tests of the content functions: they open a function's screen as the app does and read its list.
 */
abstract class ContentTest : RocoTest() {

    fun recycler(root: View): RecyclerView = root.findViewById(R.id.recycler)

    fun recycler(activity: FragmentActivity): RecyclerView =
        recycler(activity.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.recycler) != null }.view!!)

    /** The titles of the list's rows, once it has [count] of them. */
    fun titles(list: RecyclerView, count: Int): List<String> {
        waitFor("$count rows") { list.adapter!!.itemCount == count }
        return (0 until count).map { text(row(list, it), R.id.title) }
    }

    /** The list's row [position], bound as the list binds it. */
    fun row(list: RecyclerView, position: Int): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    /** Taps the list's row [position] and returns what it opens. */
    fun tap(list: RecyclerView, position: Int): Intent {
        row(list, position).performClick()
        return nextStarted()
    }

    fun article(id: Int) = server.data().getAsJsonArray("articles").map { it.asJsonObject }.first { it["id"].asInt == id }

    fun assertClipped(expected: Boolean, collection: String, id: Int) =
        assertEquals(expected, server.data().getAsJsonArray(collection).map { it.asJsonObject }.first { it["id"].asInt == id }["isClipped"].asBoolean)
}
