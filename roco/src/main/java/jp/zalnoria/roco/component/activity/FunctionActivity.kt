/*
 * Hosts a single fragment built from the FunctionInfo in the launching intent, with optional path
 * components passed into it. An alert can also be shown once at start. The activity forwards key
 * presses to the fragment when it implements KeyEventFragment. It forwards back handling to clip
 * and check-in fragments and shows a location permission dialog on request. The fragment is
 * created in onCreate before any other method here uses it.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.fragment.BaseFragment
import jp.zalnoria.roco.component.fragment.BaseDialogFragment
import jp.zalnoria.roco.component.fragment.CheckinFragment
import jp.zalnoria.roco.component.fragment.ClipFragment
import jp.zalnoria.roco.component.fragment.LocationPermissionDialogFragment
import jp.zalnoria.roco.component.contract.FunctionView2
import jp.zalnoria.roco.component.contract.KeyEventFragment
import jp.zalnoria.roco.component.contract.MerchandiseView
import jp.zalnoria.roco.databinding.FunctionBinding
import jp.zalnoria.roco.model.FunctionInfo
import jp.zalnoria.roco.util.FragmentTransactionHelper

class FunctionActivity : BaseActivity(), FunctionView2, MerchandiseView, BaseDialogFragment.DialogListener {

    /**
     * Each name is used as an intent extra key.
     */
    private enum class IntentKey { FunctionInfo, PathComponents, AlertTitle, AlertMessage }

    private lateinit var functionInfo: FunctionInfo
    private lateinit var binding: FunctionBinding
    private var dialog: LocationPermissionDialogFragment? = null
    private lateinit var fragment: BaseFragment

    companion object {

        fun createIntent(context: Context, function: FunctionInfo,
                         pathComponents: Array<String>? = null,
                         alertTitle: String? = null, alertMessage: String? = null): Intent {
            val intent = Intent(context, FunctionActivity::class.java)
            intent.putExtra(IntentKey.FunctionInfo.name, function)
            // Only values that were given are stored, so missing ones read back as null.
            pathComponents?.let { intent.putExtra(IntentKey.PathComponents.name, pathComponents) }
            alertTitle?.let { intent.putExtra(IntentKey.AlertTitle.name, alertTitle) }
            alertMessage?.let { intent.putExtra(IntentKey.AlertMessage.name, alertMessage) }
            return intent
        }

        private const val dialogTag = "TAG_LOCATION_PERMISSON_DIALOG_FRAGMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_function)
        // The cast throws if the extra is missing.
        functionInfo = intent.getSerializableExtra(IntentKey.FunctionInfo.name) as FunctionInfo
        setSupportActionBar(binding.layoutToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // The fragment is added before the alert, so the alert appears above it.
        setupFragment()
        showAlert()
    }

    override fun onMerchandiseChanged() {
        // do nothing.
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Fragments without KeyEventFragment get the default key handling.
        val keyEventConsumer = (fragment as? KeyEventFragment) ?: return super.onKeyDown(keyCode, event)
        // A null result from the fragment means it made no decision, so default handling runs.
        return keyEventConsumer.onKeyDown(keyCode, event) ?: super.onKeyDown(keyCode, event)
    }

    override fun showPermissionDialog(enableButton: Boolean) {
        // A dialog that is not showing is built again, so it carries this call's enableButton.
        if (dialog?.isAdded != true) {
            dialog = LocationPermissionDialogFragment.newInstance(enableButton)
        }
        dialog?.show(supportFragmentManager, dialogTag)
    }

    override fun close() {
        finish()
    }

    override fun handleBack() {
        // Copying the lateinit property into a local lets the type checks below smart-cast it.
        val fragment = this.fragment
        // Fragments of other types do nothing on back here.
        if (fragment is ClipFragment) {
            fragment.onBackPressed()
        } else if (fragment is CheckinFragment) {
            fragment.onBackPressed()
        }
    }

    private fun setupFragment() {
        // Null when createIntent got no path components, and createFragment then receives null.
        val pathComponents: Array<String>? = intent.getStringArrayExtra(IntentKey.PathComponents.name)

        // The cast throws if the helper returns a fragment that is not a BaseFragment.
        fragment = FragmentTransactionHelper.addFragment(supportFragmentManager, R.id.fragment_function,
                functionInfo.createFragment(pathComponents)) as BaseFragment
    }

    private fun showAlert() {
        // A missing extra becomes an empty string.
        val alertTitle = intent.getStringExtra(IntentKey.AlertTitle.name) ?: ""
        val alertMessage = intent.getStringExtra(IntentKey.AlertMessage.name) ?: ""
        // The alert shows only when a title or a message was given; for example, a message alone
        // shows with an empty title.
        if (alertTitle.isEmpty() && alertMessage.isEmpty()) return
        AlertDialog.Builder(this)
                .setTitle(alertTitle)
                .setMessage(alertMessage)
                .setPositiveButton(R.string.ok, null)
                .show()
    }
}
