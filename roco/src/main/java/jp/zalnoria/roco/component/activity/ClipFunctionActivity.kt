/*
 * Hosts a ClipFunctionFragment for the function passed in the launch intent and handles the
 * location permission dialog for it. The function is stored by createIntent and read back in
 * onCreate. A permission dialog that is still added is reused and shown again under one fixed tag.
 * Calls from the fragment to close or refresh are carried out by this activity.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.ClipFunctionBinding
import jp.zalnoria.roco.component.contract.FunctionView2
import jp.zalnoria.roco.component.contract.MerchandiseView
import jp.zalnoria.roco.component.fragment.BaseDialogFragment
import jp.zalnoria.roco.component.fragment.ClipFunctionFragment
import jp.zalnoria.roco.component.fragment.LocationPermissionDialogFragment
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.extension.getFunction
import jp.zalnoria.roco.extension.putFunction
import jp.zalnoria.roco.util.FragmentTransactionHelper

class ClipFunctionActivity : BaseActivity(),
        FunctionView2,
        MerchandiseView,
        BaseDialogFragment.DialogListener {
    private lateinit var mBinding: ClipFunctionBinding
    private lateinit var mClipFunctionFragment: ClipFunctionFragment

    private var permissionDialog: LocationPermissionDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_clip_function)
        // The toolbar binding may be null, in which case no support action bar is set and the call
        // below does nothing.
        setSupportActionBar(mBinding.toolbar?.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        loadFragment()
    }

    private fun loadFragment() {
        val function = intent.getFunction(ClipFunctionFragment.key())
        // The fragment field is set only when the intent carries a function, and refreshFragment
        // relies on it having been set.
        if (function != null) {
            mClipFunctionFragment = FragmentTransactionHelper.replaceFragment(
                    supportFragmentManager,
                    R.id.fragment_clip_function,
                    ClipFunctionFragment.newInstance(function)
            ) as ClipFunctionFragment
        }
    }

    override fun close() {
        finish()
    }

    override fun showPermissionDialog(needsSystemSetting: Boolean) {
        // A dialog that is not showing is built again, so it carries this call's needsSystemSetting.
        if (permissionDialog?.isAdded != true) {
            permissionDialog = LocationPermissionDialogFragment.newInstance(needsSystemSetting)
        }
        permissionDialog?.show(supportFragmentManager, dialogTag)
    }

    /**
     * Cancelling the dialog needs no action here.
     */
    override fun onCancel() {
    }

    override fun refreshFragment() {
        mClipFunctionFragment.refresh()
    }

    companion object {
        private val dialogTag = "TAG_LOCATION_PERMISSON_DIALOG_FRAGMENT"

        /**
         * The function goes into the intent extras, where loadFragment reads it back through
         * getFunction.
         */
        fun createIntent(context: Context, defaultFunction: Function): Intent {
            val intent = Intent(context, ClipFunctionActivity::class.java)
            intent.putFunction(defaultFunction)
            return intent
        }
    }
}
