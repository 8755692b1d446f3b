package jp.zalnoria.roco.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.content.FileProvider
import java.io.File
import java.io.IOException
import jp.zalnoria.roco.define.Function

object FunctionMatcher {
    /** A tab matches an event for its own function or for a function listed in its sections. */
    fun matches(function: Function, target: Function?): Boolean =
        target != null && (function == target || function.info.getAllFunctions().orEmpty().contains(target))

    /** Opens the share sheet with [message] and, when there is one, the image at [uri]. */
    fun shareText(context: Context, message: String, uri: Uri?) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = if (uri != null) "image/png" else "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
            uri?.let {
                putExtra(Intent.EXTRA_STREAM, it)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        context.startActivity(Intent.createChooser(intent, null))
    }

    /** Keeps [bitmap] as a PNG in the app's shared folder, for another app to read through the file provider. */
    fun saveBitmap(context: Context, bitmap: Bitmap, name: String): Uri? = try {
        val file = File(File(context.cacheDir, "share").apply { mkdirs() }, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    } catch (e: IOException) {
        null
    }
}
