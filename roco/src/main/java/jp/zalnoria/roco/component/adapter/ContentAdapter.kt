package jp.zalnoria.roco.component.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.util.ImageLoader

/**
 * The rows of a function's list: each item shown as [describe] tells, a tap hands it to [onClick].
 */
class ContentAdapter<T>(private val describe: (T) -> Row, private val onClick: (T) -> Unit) : RecyclerView.Adapter<ContentAdapter.Holder>() {

    /** What one row shows: an image from [imageUrl], or the drawable [imageRes] when it is set. */
    data class Row(val title: String, val subtitle: String? = null, val imageUrl: String? = null, val imageRes: Int = 0)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
    }

    private val items = ArrayList<T>()

    fun show(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun append(list: List<T>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun isEmpty() = items.isEmpty()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.content_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val row = describe(item)
        holder.title.text = row.title
        holder.subtitle.text = row.subtitle
        holder.subtitle.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (row.imageRes != 0) holder.image.setImageResource(row.imageRes) else ImageLoader.load(holder.image, row.imageUrl)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
