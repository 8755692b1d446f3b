/*
 * Shows one RankTicket and lets the user spend it by handing the request to
 * RankTicketDetailPresenter, with outcomes arriving through the RankTicketDetailView callbacks.
 * The ticket comes from the launching intent and is replaced by the one onRankTicketUsed delivers.
 * bindRankTicket always pushes whatever mRankTicket holds at that moment. The binding's processing
 * flag blocks another use request until one of the callbacks clears it. While the status is InUse,
 * an animated image is shown and a Timer rebinds the ticket every second until the activity is
 * destroyed.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import java.util.Timer
import java.util.TimerTask
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.RankTicketDetailBinding
import jp.zalnoria.roco.component.presenter.RankTicketDetailPresenter
import jp.zalnoria.roco.component.contract.RankTicketDetailView
import jp.zalnoria.roco.define.RankTicketState
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.RankTicket

class RankTicketDetailActivity : BaseActivity(), RankTicketDetailView {
    private lateinit var mBinding: RankTicketDetailBinding
    private lateinit var mPresenter: RankTicketDetailPresenter

    private lateinit var mRankTicket: RankTicket

    /**
     * Null until the ticket is first seen in use; onDestroy cancels it so the rebinding stops with
     * the screen.
     */
    private var timer: Timer? = null

    /**
     * Called once from onCreate; onRankTicketUsed repeats the same two steps after swapping in the
     * returned ticket.
     */
    private fun refreshViews() {
        bindRankTicket()
        startInUseTimer()
    }

    private fun bindRankTicket() {
        mBinding.setRankTicket(mRankTicket)
        // The menu title follows the ticket's name, so the MenuStruct is rebuilt on every bind,
        // including each timer tick.
        mBinding.setMenuStruct(MenuStruct(this, mRankTicket.name))
    }

    // While the ticket is in use, shows the animated image and rebinds the ticket every second
    private fun startInUseTimer() {
        // Any other status leaves the image as the layout sets it and starts no timer.
        if (mRankTicket.status != RankTicketState.InUse) {
            return
        }
        val inUseDrawable = ResourceStreamLoader(this, R.raw.rank_ticket_img_inuse)
        mBinding.imageRankTicket.setImageDrawable(APNGDrawable(inUseDrawable))
        // Zero delay and a 1000 ms period: the first rebind runs at once, then once a second with
        // the current mRankTicket.
        // A ticket used again replaces the running timer rather than adding a second one.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                this@RankTicketDetailActivity.bindRankTicket()
            }
        }, 0, 1000)
    }

    override fun onUseButtonClick() {
        // Checked before building the dialog, so no confirmation opens while a request is running.
        if (mBinding.getProcessing()) {
            return
        }
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.rank_ticket_using_alert_title))
                .setMessage(getString(R.string.rank_ticket_using_alert_message))
                .setPositiveButton(R.string.rank_ticket_using_alert_use_button_title, DialogInterface.OnClickListener { dialog, which ->
                    if (mBinding.getProcessing()) { return@OnClickListener }
                    // The flag is checked again inside the button because two dialogs can be open
                    // from quick taps; setting it before the call makes the second confirmation
                    // return early.
                    mBinding.setProcessing(true)
                    mPresenter.useRankTicket(mRankTicket)
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show()
    }

    override fun showError(message: ErrorMessage) {
        super.showError(message)
        // Clears the processing flag so the use button works again after a failed request.
        mBinding.setProcessing(false)
    }

    override fun onRankTicketUsed(rankTicket: RankTicket) {
        mBinding.setProcessing(false)
        // The returned ticket replaces the launched one, so later binds and the status check in
        // startInUseTimer see its new state.
        this.mRankTicket = rankTicket
        bindRankTicket()
        startInUseTimer()
    }

    override fun onRankTicketNotFound() {
        // Clears the flag and informs the user; the shown ticket stays as it was.
        mBinding.setProcessing(false)
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.rank_ticket_resource_not_found_error_alert_title))
                .setMessage(getString(R.string.rank_ticket_resource_not_found_error_alert_message))
                .setPositiveButton(R.string.ok, null)
                .create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before refreshViews at the end of onCreate reads it; the cast throws if the
        // extra is missing.
        mRankTicket = intent.getSerializableExtra(ExtraKey.RankTicket.name) as RankTicket
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank_ticket_detail)
        mBinding.setView(this)
        mPresenter = RankTicketDetailPresenter(this)
        refreshViews()
    }

    override fun onDestroy() {
        // Cancelled before the superclass call so the TimerTask stops rebinding once the activity
        // is going away.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(ScreenName.RankTicketDetail)
    }

    companion object Launcher {
        private enum class ExtraKey {
            RankTicket
        }

        fun createIntent(context: Context, rankTicket: RankTicket): Intent {
            val intent = Intent(context, RankTicketDetailActivity::class.java)
            intent.putExtra(ExtraKey.RankTicket.name, rankTicket)
            return intent
        }
    }
}
