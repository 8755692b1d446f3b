/*
 * Shows an article's detail sections in a RecyclerView, one row per section. The sections are
 * filtered once, in the constructor, so later changes to the feed do not reach the list. Binding
 * loads each image through ImageLoader and hides the title or body view when its text is null or
 * empty.
 */
package jp.zalnoria.roco.component.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.model.Feed
import jp.zalnoria.roco.util.ImageLoader

/** The sections of an article that have something to show: each its image, title and body. */
class FeedDetailAdapter(private val context: Context, feed: Feed) : RecyclerView.Adapter<FeedDetailAdapter.Holder>() {
    /**
     * A section is kept when at least one of its image URL, title or body is non-empty; one with
     * all three null or empty is dropped, and later sections move up a position.
     */
    private val sections = feed.detailSections.filter { !it.imageUrl.isNullOrEmpty() || !it.title.isNullOrEmpty() || !it.body.isNullOrEmpty() }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val body: TextView = view.findViewById(R.id.body)
    }

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.feed_detail_section_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val section = sections[position]
        ImageLoader.load(holder.image, section.imageUrl)
        show(holder.title, section.title)
        show(holder.body, section.body)
    }

    /**
     * Setting GONE rather than INVISIBLE means an empty title or body takes no space in the row.
     */
    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
