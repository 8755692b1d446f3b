/*
 * Receives callbacks from the beacon SDK for one activity, mostly logging them and reacting to
 * permission and Bluetooth events. Permission requests go through SwitchSmile.requestPermission
 * with the activity. Scanning starts through SwitchSmile.start when a grant is reported or when
 * the SDK reports ready and SwitchSmile.requirePermission returns true. Two pieces of state limit
 * repeats: the permissions already requested and a flag set after a ready-time start.
 */
package jp.tallevel.app.service

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import java.net.URISyntaxException
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.dormelix.ssbp.core.db.TSsbpBeacon
import jp.dormelix.ssbp.core.db.TSsbpOffer
import jp.dormelix.ssbp.core.model.SSBPOffer
import jp.dormelix.ssbp.core.model.SSBPRegionInfo
import jp.dormelix.ssbp.lite.SSBPSdkIF
import jp.dormelix.ssbp.lite.SSBPSdkListenerAdapter
import jp.dormelix.ssbp.lite.SwitchSmile

/**
 * LATEST is passed to the adapter as the offer beacon selection mode.
 */
class SSBPSdkListener
    (val activity: Activity) : SSBPSdkListenerAdapter(SSBPSdkIF.OfferBeaconSelectMode.LATEST) {
    // Permissions already passed to a request by this listener; entries are only ever added, never
    // removed.
    private val didSendRequestPermission: MutableList<String> = mutableListOf()
    // Set only after a successful start, so a failed ready callback, or one where
    // requirePermission returns false, lets a later call try again.
    private var didCalledOnSDKReady = false

    override fun ssbpOnOfferReceive(isForeground: Boolean, offer: TSsbpOffer?) {
        MGReLogger.d("SSBPSdkListener.ssbpOnOfferReceive isForeground : $isForeground offer : $offer")
    }

    override fun ssbpScannerNeedPermissionBackgroundRequest() {
        MGReLogger.d("SSBPSdkListener.ssbpScannerNeedPermissionBackgroundRequest")
        // The background request uses the same call as the foreground request.
        SwitchSmile.requestPermission(activity)
    }

    override fun ssbpScannerNeedPermissionRequest(permissions: Array<out String>?) {
        MGReLogger.d("SSBPSdkListener.ssbpScannerNeedPermissionRequest start")
        permissions?.let {
            for (i in it.indices) {
                MGReLogger.d("permission : ${it[i]}")
            }
        }
        permissions?.firstOrNull { didSendRequestPermission.contains(it) }
        // 未送信のPermissionがある場合のみリクエストする
        permissions?.let {
            // A request is sent only when some permission is new. For example, after [A, B] was
            // sent, [A] is skipped, but [A, C] sends a request; A is then appended again, since
            // this is a list.
            if (!didSendRequestPermission.containsAll(it.toList())) {
                MGReLogger.d("SSBPSdkListener.ssbpScannerNeedPermissionRequest sendPermissionRequest")
                didSendRequestPermission.addAll(it)
                SwitchSmile.requestPermission(activity)
            }
        }
        MGReLogger.d("SSBPSdkListener.ssbpScannerNeedPermissionRequest end")
    }

    override fun ssbpScannerNeedRequestPermissionRationale() {
        MGReLogger.d("SSBPSdkListener.ssbpScannerNeedRequestPermissionRationale")
        SwitchSmile.requestPermission(activity)
    }

    override fun ssbpScannerDidPermissionGranted() {
        MGReLogger.d("SSBPSdkListener.ssbpScannerDidPermissionGranted")
        // Starts scanning on every grant callback, whatever the ready flag holds.
        SwitchSmile.start()
    }

    override fun ssbpScannerChangeBeacons(regions: MutableList<SSBPRegionInfo>?, beaconsDetected: MutableList<TSsbpBeacon>?) {
        MGReLogger.d("SSBPSdkListener.ssbpScannerChangeBeacons beaconsDetected : $beaconsDetected")
    }

    override fun ssbpScannerDidPermissionRejected() {
        MGReLogger.d("SSBPSdkListener.ssbpScannerDidPermissionRejected")
    }

    override fun ssbpScannerDidNotBLE() {
        MGReLogger.d("SSBPSdkListener.ssbpScannerDidNotBLE")
    }

    override fun ssbpScannerDidNotEnabled() {
        MGReLogger.d("SSBPSdkListener.ssbpScannerDidNotEnabled")
        try {
            // On Android 12 and later, without BLUETOOTH_CONNECT, the prompt to enable Bluetooth
            // is skipped and nothing else happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // Asks the user to turn Bluetooth on; below Android 12, no permission is checked
            // first.
            activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } catch (e: URISyntaxException) {
            MGReLogger.e(e)
        }
    }

    override fun ssbpScannerPushCampaign(offers: MutableList<SSBPOffer>?) {
        MGReLogger.d("SSBPSdkListener.ssbpScannerPushCampaign")
    }

    override fun ssbpOnSDKReady(success: Boolean) {
        // The superclass is notified on every call, before the one-time guard.
        super.ssbpOnSDKReady(success)
        if (didCalledOnSDKReady) return
        MGReLogger.d("SSBPSdkListener.ssbpOnSDKReady success : $success")
        // Scanning starts only when success is true and SwitchSmile.requirePermission(activity)
        // returns true; otherwise nothing starts and the flag stays false.
        if (success && SwitchSmile.requirePermission(activity)) {
            MGReLogger.d("SwitchSmile.start")
            SwitchSmile.start()
            didCalledOnSDKReady = true
        }
    }
}
