/*
 * Each notification channel is described by its id and the string resource of its visible name.
 * Registrar creates the channel with default importance through the system NotificationManager. It
 * needs API 26, so callers must check the SDK level first.
 */
package jp.zalnoria.roco.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import jp.co.fujiyakuhin.seims.R

/**
 * The app's notification channels.
 */
object PushChannel {

    enum class Channel(val id: String, val nameRes: Int) {
        LocalPushNotification("local_push_notification", R.string.push_channel_local_push_notification)
    }

    object Registrar {
        @RequiresApi(Build.VERSION_CODES.O)
        fun register(context: Context, channel: Channel) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(channel.id, context.getString(channel.nameRes), NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
