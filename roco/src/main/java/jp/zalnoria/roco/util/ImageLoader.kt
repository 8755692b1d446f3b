package jp.zalnoria.roco.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.squareup.picasso.Picasso
import java.io.IOException
import jp.zalnoria.roco.component.contract.BitmapCallback

/** Fetches an image as a bitmap through the app's Picasso; the callback runs on the main thread. */
object ImageLoader {
    fun loadBitmap(context: Context, url: String?, callback: BitmapCallback) {
        val handler = Handler(Looper.getMainLooper())
        if (url == null) {
            handler.post { callback.onLoaded(null) }
            return
        }
        Thread {
            val bitmap: Bitmap? = try {
                Picasso.with(context).load(url).get()
            } catch (e: IOException) {
                null
            }
            handler.post { callback.onLoaded(bitmap) }
        }.start()
    }
}
