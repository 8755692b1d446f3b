/*
 * Lists the detail sections of a rank subscription. The list starts empty and stays so until
 * setSubscription is called. Each call replaces the sections and redraws all rows; binding loads
 * the image through ImageLoader and hides the title when it is null or empty.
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
import jp.zalnoria.roco.model.DetailSection
import jp.zalnoria.roco.model.RankSubscription
import jp.zalnoria.roco.util.ImageLoader

/** The sections of a rank subscription's detail that have something to show: each its image, title and body. */
class RankSubscriptionDetailAdapter(private val context: Context) : RecyclerView.Adapter<RankSubscriptionDetailAdapter.Holder>() {
    private var sections = emptyList<DetailSection>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val body: TextView = view.findViewById(R.id.body)
    }

    fun setSubscription(subscription: RankSubscription) {
        // A section with no image URL, title or body is dropped; one non-empty field is enough to
        // keep it.
        sections = subscription.detailSections.filter { !it.imageUrl.isNullOrEmpty() || !it.title.isNullOrEmpty() || !it.body.isNullOrEmpty() }
        notifyDataSetChanged()
    }

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.rank_subscription_detail_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val section = sections[position]
        ImageLoader.load(holder.image, section.imageUrl)
        holder.title.text = section.title
        holder.title.visibility = if (section.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Unlike the title, the body view stays visible even when the body is empty.
        holder.body.text = section.body
    }
}
