package jp.zalnoria.roco.util

import android.net.Uri
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.extension.normalizeHost
import jp.zalnoria.roco.model.event.CouponAddedEvent
import jp.zalnoria.roco.model.event.PointEvent
import jp.zalnoria.roco.model.event.StampEvent
import org.greenrobot.eventbus.EventBus

/**
 * Carries out a link that tells the app about new content (a web page's or a geofence's "seims-api" link):
 * the screens of the function that the host names reload.
 */
object DeepLinkHandler {
    fun handle(uri: Uri) {
        val event = when (Function.values().firstOrNull { it.name == normalizeHost(uri.host) }) {
            Function.Coupon -> CouponAddedEvent()
            Function.Mileage, Function.MileageList -> PointEvent()
            Function.Stamp, Function.StampList -> StampEvent()
            else -> return
        }
        EventBus.getDefault().post(event)
    }
}
