/*
 * Runs the app's settings screen. It loads the preferences XML into one named SharedPreferences
 * file and watches that file while the fragment is resumed. Only the push notification switch gets
 * a response: if it is turned on while there is no network, an alert is shown and the switch is
 * turned back off, and each change to that key is passed to AppSession. initPreferences runs in
 * onCreate and must come before onResume, because onResume registers the listener on the
 * sharedPreferences field it assigns.
 */
package jp.zalnoria.roco.component.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.preference.SwitchPreference
import android.support.v7.app.AlertDialog
import android.text.TextUtils

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.util.AppPreferences
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.util.FragmentTransactionHelper
import jp.zalnoria.roco.util.NetworkChecker

class AppSettingFragment : PreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var pushNotificationPreference: SwitchPreference
    private lateinit var sharedPreferences: SharedPreferences

    private fun initPreferences() {
        // This is the same named file the preference screen writes to, so the change listener sees
        // each toggle of the switch.
        sharedPreferences = activity.getSharedPreferences(AppPreferences.preferenceName, Context.MODE_PRIVATE)

        // Because readAgain is false, the XML defaults are written only once, and values the user
        // has already chosen are not overwritten.
        PreferenceManager.setDefaultValues(activity.applicationContext, AppPreferences.preferenceName, Context.MODE_PRIVATE, R.xml.preferences, false)

        // This must be set before addPreferencesFromResource so the inflated preferences read from
        // and persist into the named file instead of the default one.
        preferenceManager.sharedPreferencesName = AppPreferences.preferenceName
        addPreferencesFromResource(R.xml.preferences)

        pushNotificationPreference = findPreference(activity.getString(R.string.app_setting_preference_key_push_notifications)) as SwitchPreference
    }

    private fun showPushAlert() {
        AlertDialog.Builder(activity)
                .setTitle(getString(R.string.app_setting_push_notifications_alert_title))
                .setMessage(getString(R.string.app_setting_push_notifications_alert_message))
                .setPositiveButton(getString(R.string.configure), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        FragmentTransactionHelper.openPushNotificationSettings(activity)
                    }
                })
                .setNegativeButton(getString(R.string.later), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        pushNotificationPreference.isChecked = false
                    }
                }).show()
    }

    private fun shouldShowPushAlert(): Boolean {
        // True only when the switch has just been turned on and NetworkChecker reports no
        // connection.
        return pushNotificationPreference.isChecked && !NetworkChecker.isAvailable(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPreferences()
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so changes made while the fragment is paused
        // trigger no alert.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (TextUtils.equals(key, pushNotificationPreference.key)) {
            if (shouldShowPushAlert()) {
                showPushAlert()
                // Unchecking persists false, which calls this listener again with the switch off;
                // that pass skips the alert and reports the off value to AppSession.
                pushNotificationPreference.isChecked = false
            }

            AppSession.updatePushNotificationSetting(activity)
            AppSession.trackPushNotificationSetting(activity)
        }
    }
}
