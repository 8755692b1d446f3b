/*
 * Builds an intent that reopens the app through its splash screen, with an optional link as the
 * intent's data, and posts an auto-cancelling notification that opens it on a given push channel.
 * createIntent must be called first, and its result passed to showNotification.
 */
package jp.zalnoria.roco.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.NotificationCompat
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.SplashActivity
import jp.zalnoria.roco.manager.PushChannel

/**
 * Local notifications: a tap starts the app, which routes to the notification's link.
 */
object NotificationHelper {
    private var lastId = 0

    fun createIntent(context: Context, url: String?): Intent =
        Intent(context, SplashActivity::class.java).apply {
            // A null link leaves the data unset, so the splash screen starts without a link to
            // route to.
            data = url?.let { Uri.parse(it) }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

    fun showNotification(context: Context, intent: Intent, channel: PushChannel.Channel, title: String, body: String) {
        // Each notification takes the next number as both its notification id and its pending
        // intent's request code. Distinct request codes keep FLAG_UPDATE_CURRENT from overwriting
        // an earlier notification's link. The count restarts when the process restarts.
        val id = ++lastId
        val notification = NotificationCompat.Builder(context, channel.id)
            .setSmallIcon(R.drawable.common_icon_tab_message)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }
}
