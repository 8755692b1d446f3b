package jp.zalnoria.roco.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import jp.zalnoria.roco.component.contract.BitmapCallback

/**
 * Images from the API's URLs, through the app's Picasso.
 */
object ImageLoader {
    /** Keeps the targets of loads in flight: Picasso holds them only weakly. */
    private val targets = HashSet<Target>()

    /** Shows [url] in [imageView]; without a URL the view is emptied. */
    fun load(imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            Picasso.with(imageView.context).cancelRequest(imageView)
            imageView.setImageDrawable(null)
        } else {
            Picasso.with(imageView.context).load(url).into(imageView)
        }
    }

    /** Hands the image at [url] to [callback], or null when there is none or it cannot be read. */
    fun loadBitmap(context: Context, url: String?, callback: BitmapCallback) {
        if (url.isNullOrEmpty()) return callback.onLoaded(null)
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) = done(bitmap)
            override fun onBitmapFailed(errorDrawable: Drawable?) = done(null)
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            private fun done(bitmap: Bitmap?) {
                targets.remove(this)
                callback.onLoaded(bitmap)
            }
        }
        targets.add(target)
        Picasso.with(context).load(url).into(target)
    }
}
