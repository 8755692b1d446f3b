/*
 * Checks ACCESS_FINE_LOCATION first: if it is granted, the step records
 * LocationPermissionIsCompleted and moves on without ever setting a layout. Otherwise the next
 * button asks for the permission with the app's location request code. onRequestPermissionsResult
 * then completes the step for that code without reading grantResults, so a denial also counts as
 * done.
 */
package jp.zalnoria.roco.component.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.App
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.CompletionEvent

/**
 * First-run step: tells why the app uses the location and asks for it. The step is done once the user
 * answered, whatever the answer, or at once when the permission is already there.
 */
class LocationPermissionActivity : BaseBindingActivity() {

    companion object {
        @JvmField
        val launcher = object : ActivityLauncher {
            override fun createIntent(context: Context) = Intent(context, LocationPermissionActivity::class.java)
            override fun completionEvent() = CompletionEvent.LocationPermissionIsCompleted
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            navigate(launcher.completionEvent())
            // Returning skips setContentView and the button set-up when the permission is already
            // granted.
            return
        }
        setContentView(R.layout.activity_introduction_step)
        findViewById<TextView>(R.id.text_message).setText(R.string.location_permission_message)
        findViewById<Button>(R.id.button_next).setOnClickListener {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), App.getLocationPermissionRequestCode())
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.LocationPermission)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Calling super first lets BaseActivity post the PermissionEvent before this step
        // navigates away.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code leaves the step as it is.
        if (requestCode == App.getLocationPermissionRequestCode()) navigate(launcher.completionEvent())
    }
}
