package jp.zalnoria.roco.component.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.util.ImageLoader

/**
 * The rows of a function's list: each item shown as [describe] tells, a tap hands it to [onClick].
 */
class ContentAdapter<T>(describe: (T) -> Row, onClick: (T) -> Unit) : ItemAdapter<T>(R.layout.content_item, onClick, { view, item ->
    val row = describe(item)
    val subtitle = view.findViewById<TextView>(R.id.subtitle)
    val image = view.findViewById<ImageView>(R.id.image)
    view.findViewById<TextView>(R.id.title).text = row.title
    subtitle.text = row.subtitle
    subtitle.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (row.imageRes != 0) image.setImageResource(row.imageRes) else ImageLoader.load(image, row.imageUrl)
}) {

    /** What one row shows: an image from [imageUrl], or the drawable [imageRes] when it is set. */
    data class Row(val title: String, val subtitle: String? = null, val imageUrl: String? = null, val imageRes: Int = 0)
}
