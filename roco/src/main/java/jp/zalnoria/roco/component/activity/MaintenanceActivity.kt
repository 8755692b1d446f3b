/*
 * Shows a maintenance screen. createIntent packs a Maintenance object into the intent. onCreate
 * inflates the layout, creates the presenter with this activity as its view and loads the object's
 * html into the web fragment declared in the layout. onResume records the screen before passing
 * control to the presenter. openHome is the view callback that leaves this screen through
 * FragmentTransactionHelper.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.MaintenanceBinding
import jp.zalnoria.roco.component.presenter.MaintenancePresenter
import jp.zalnoria.roco.component.contract.MaintenanceView
import jp.zalnoria.roco.component.fragment.WebFragment
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.FragmentTransactionHelper
import jp.zalnoria.roco.model.Maintenance

class MaintenanceActivity : BaseActivity(), MaintenanceView {

    companion object {
        private val maintenanceExtraKey = "EXTRA_MAINTENANCE"

        /**
         * メンテナンスIntentを生成する
         *
         * @param context The context.
         * @param maintenance The maintenance.
         */
        fun createIntent(context: Context, maintenance: Maintenance): Intent {
            val intent = Intent(context, MaintenanceActivity::class.java)
            // Clearing the task and starting a new one makes this activity the only entry in its
            // task, so Back does not return to the screens opened before it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(maintenanceExtraKey, maintenance)
            return intent
        }
    }

    private lateinit var binding: MaintenanceBinding
    private lateinit var mPresenter: MaintenancePresenter

    override fun openHome() {
        FragmentTransactionHelper.change(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance)

        // Created in onCreate so that it exists before onResume calls mPresenter.onResume; the
        // lateinit field would throw if read earlier.
        mPresenter = MaintenancePresenter(this)

        loadMaintenanceHtml()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(ScreenName.Maintenance)

        mPresenter.onResume()
    }

    /**
     * Must run after setContentView, because fragment_web can only be found once the layout is
     * inflated. A missing extra or fragment makes the cast throw.
     */
    private fun loadMaintenanceHtml() {
        // `WebViewを展開`
        val fragment: WebFragment = supportFragmentManager.findFragmentById(R.id.fragment_web) as WebFragment

        // `メンテナンス情報をIntentから取得`
        val maintenance = intent.getSerializableExtra(maintenanceExtraKey) as Maintenance

        fragment.loadUrl(maintenance.html)
    }
}
