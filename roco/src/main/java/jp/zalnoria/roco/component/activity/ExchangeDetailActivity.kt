/*
 * Shows one exchange item and runs its exchange. A caller builds the launch intent with newIntent,
 * and onCreate reads those extras into the data binding. A confirmation dialog then hands the
 * bound exchanger to ExchangePresenter, which reports back through the ExchangeView overrides
 * below: they clear the progress flag, rebind the exchanger, or show a result or error dialog. The
 * binding's isProgressing flag is the shared state: it is set when an exchange starts, blocks
 * repeat confirmations and the back key, and here only hideProgress clears it. On success,
 * EventBus events tell other screens which balances changed, and an optional deep link opens
 * MainActivity.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.component.presenter.ExchangePresenter
import jp.zalnoria.roco.component.view.ExchangeView
import jp.zalnoria.roco.databinding.ExchangeDetailBinding
import jp.zalnoria.roco.define.DestinationContentTableName
import jp.zalnoria.roco.define.ExchangeFrom
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.define.SourceContentTableName
import jp.zalnoria.roco.model.Exchanger
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.event.CouponAddedEvent
import jp.zalnoria.roco.model.event.PointEvent
import jp.zalnoria.roco.model.event.StampEvent
import jp.zalnoria.roco.extension.IntentUtils
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

/**
 * 交換アイテム詳細
 */
class ExchangeDetailActivity : BaseActivity(), ExchangeView {

    /**
     * Keys of the intent extras; newIntent and the readers below both use these enum names, so
     * renaming a constant changes the key on both sides at once.
     */
    enum class ExtraKey {
        Exchanger,
        Unit,
        MileageId,
        StampSpaceId,
        ExchangeFrom
    }

    companion object {
        /**
         * exchanger and from are cast to Serializable so they are stored as serializable extras;
         * mileageId and stampSpaceId may be null and are read back through
         * IntentUtils.getLongExtra in onCreate.
         */
        fun newIntent(context: Context, exchanger: Exchanger,
                      unit: String, mileageId: Long?, stampSpaceId: Long?, from: ExchangeFrom?): Intent {
            return Intent(context, ExchangeDetailActivity::class.java).apply {
                putExtra(ExtraKey.Exchanger.name, exchanger as Serializable)
                putExtra(ExtraKey.Unit.name, unit)
                putExtra(ExtraKey.MileageId.name, mileageId)
                putExtra(ExtraKey.StampSpaceId.name, stampSpaceId)
                putExtra(ExtraKey.ExchangeFrom.name, from as Serializable?)
            }
        }
    }

    /**
     * Read lazily on first access in bindData; the cast throws if the extra is absent, so launches
     * must go through newIntent.
     */
    private val mExchanger: Exchanger by lazy { intent.getSerializableExtra(ExtraKey.Exchanger.name) as Exchanger }
    private val mUnit: String? by lazy { intent.getStringExtra(ExtraKey.Unit.name) }
    private var mileageId: Long? = null
    private var stampSpaceId: Long? = null
    /**
     * First read in onCreate to set isCheckpoint, which then picks checkpoint or normal wording
     * for the title and most dialogs.
     */
    private val mExchangeFrom: ExchangeFrom by lazy { intent.getSerializableExtra(ExtraKey.ExchangeFrom.name) as ExchangeFrom}

    lateinit private var mBinding: ExchangeDetailBinding

    private lateinit var mPresenter: ExchangePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView<ExchangeDetailBinding>(this, R.layout.activity_exchange_detail)
        mBinding.exchangeView = this

        // Kept as vars and passed unchanged to presenter.exchange when the user confirms.
        mileageId  = IntentUtils.getLongExtra(intent, ExtraKey.MileageId.name)
        stampSpaceId = IntentUtils.getLongExtra(intent, ExtraKey.StampSpaceId.name)
        mBinding.isCheckpoint = mExchangeFrom == ExchangeFrom.Checkpoint

        // The title depends on isCheckpoint, so isCheckpoint must be set before this line.
        mBinding.menu = MenuStruct(this,
                if (mBinding.isCheckpoint) { R.string.checkpoint_exchange_detail_title } else { R.string.exchange_detail_title }
        )

        // The presenter gets this activity as its ExchangeView, so its results arrive through the
        // override methods below.
        mPresenter = ExchangePresenter(this)

        bindData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed while an exchange is in progress, so the screen stays until
            // the presenter reports back; other keys go to super.
            if (mBinding.isProgressing) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.ExchangeDetail)
    }
    /**
     * Fills the binding from the intent; the exchanger can later be replaced by bindExchanger or
     * onExchangeSucceeded.
     */
    private fun bindData() {
        mBinding.exchanger = mExchanger
        mBinding.categoryNameEnabled = AppConfig.getInstance().exchangerCategoryNameIsEnabled
        mBinding.unit = mUnit
    }

    override fun showExchangeConfirmation() {
        // Keeps a second confirmation from opening while one exchange is running.
        if (mBinding.isProgressing) return

        // The destination type picks the noun put into the title; for any other type messageRes
        // and the title are null, so the dialog shows only the message.
        val messageRes = when (mExchanger.exchangeDestination.contentTableName) {
            DestinationContentTableName.Point  -> R.string.exchange_detail_destination_point
            DestinationContentTableName.Coupon -> R.string.exchange_detail_destination_coupon
            DestinationContentTableName.Stamp  -> R.string.exchange_detail_destination_stamp
            else                               -> null
        }

        // The title format receives the destination noun as its argument, e.g. a Coupon
        // destination with isCheckpoint false fills exchange_confirmation_dialog_title with the
        // text of exchange_detail_destination_coupon.
        val message = when (messageRes) {
            null -> null
            else -> getString(if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_confirmation_dialog_title
            else
                R.string.exchange_confirmation_dialog_title, getString(messageRes))
        }

        AlertDialog.Builder(this)
                .setTitle(message)
                .setMessage(
                        if (mBinding.isCheckpoint)
                            R.string.checkpoint_exchange_confirmation_dialog_message
                        else
                            R.string.exchange_confirmation_dialog_message
                )
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(if (mBinding.isCheckpoint) R.string.checkpoint_exchange_exchange else R.string.exchange_exchange,
                        { dialog, which ->
                            mBinding.isProgressing = true
                            // Uses the exchanger currently in the binding, which bindExchanger may
                            // have refreshed, rather than the one from the intent.
                            mBinding.exchanger?.let {
                                mPresenter.exchange(it, mileageId, stampSpaceId)
                            }
                        }
                )
                .show()
    }

    /**
     * The presenter can replace the shown exchanger; the next confirmation then exchanges this
     * newer object.
     */
    override fun bindExchanger(exchanger: Exchanger) {
        mBinding.exchanger = exchanger
    }

    override fun hideProgress() {
        mBinding.isProgressing = false
    }

    override fun onExchangeSucceeded() {
        // With no bound exchanger, success is ignored: no tracking, events or dialog.
        val result = mBinding.exchanger ?: return
        AppSession.trackEvent(PinpointEventType.Exchange, PinpointActionType.Exchange,
                result.id, ScreenName.ExchangeDetail)

        // Marks the item as exchanged only when opened from a checkpoint, then rebinds so the
        // layout reflects it.
        result.isAlreadyExchangedCheckpoint = mExchangeFrom == ExchangeFrom.Checkpoint
        mBinding.exchanger = result

        // Events are posted before any dialog, so subscribers update whether or not the user
        // follows the link.
        postRewardEvents(result)

        // A null deep link gives a null Uri, which makes showExchangedDialog offer only an OK
        // button.
        val deepLinkString = result.exchangeDestination.getTransitionDeepLink
        val deepLinkUri = when (deepLinkString) {
            null -> null
            else -> Uri.parse(deepLinkString)
        }

        val destinationRes = when (result.exchangeDestination.contentTableName) {
            DestinationContentTableName.Point -> R.string.exchanged_alert_confirm_mileage_button_title
            DestinationContentTableName.Coupon -> R.string.exchanged_alert_confirm_coupon_button_title
            DestinationContentTableName.Stamp -> R.string.exchanged_alert_confirm_stamp_button_title
            else -> {
                showExchangedDialog(R.string.exchanged_alert_confirm_button_title)
                return
            }
        }
        showExchangedDialog(destinationRes, deepLinkUri)
    }

    override fun showOutOfTermAlert() {
        // The out-of-term alert closes this screen when OK is tapped.
        AlertDialog.Builder(this)
                .setTitle(R.string.exchange_out_of_application_term_alert_title)
                .setMessage(R.string.exchange_out_of_application_term_alert_message)
                .setPositiveButton(R.string.ok, { dialog, which ->
                    finish()
                })
                .show()
    }

    /**
     * The four limit alerts differ only in their string pairs, each picked by isCheckpoint.
     */
    override fun showGlobalLimitReached() {
        showAlert(if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_global_limit_reached_alert_title
            else
                R.string.exchange_global_limit_reached_alert_title,
            if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_global_limit_reached_alert_message
            else
                R.string.exchange_global_limit_reached_alert_message)
    }

    override fun showConsumerLimitReached() {
        showAlert(if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_consumer_limit_reached_alert_title
            else
                R.string.exchange_consumer_limit_reached_alert_title,
            if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_consumer_limit_reached_alert_message
            else
                R.string.exchange_consumer_limit_reached_alert_message)
    }

    override fun showStampCardLimitReached() {
        showAlert(if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_stamp_card_limit_count_reached_title
            else
                R.string.exchange_stamp_card_limit_count_reached_title,
            if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_stamp_card_limit_count_reached_message
            else
                R.string.exchange_stamp_card_limit_count_reached_message)
    }

    override fun showStampLimitReached() {
        showAlert(if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_stamp_limit_count_reached_title
            else
                R.string.exchange_stamp_limit_count_reached_title,
            if (mBinding.isCheckpoint)
                R.string.checkpoint_exchange_stamp_limit_count_reached_message
            else
                R.string.exchange_stamp_limit_count_reached_message)
    }

    /**
     * The insufficient-balance alerts share one title and, unlike the limit alerts, do not change
     * with isCheckpoint.
     */
    override fun showPointInsufficientAlert() {
        AlertDialog.Builder(this)
            .setTitle(R.string.insufficient_amountalert_title)
            .setMessage(R.string.insufficient_amount_point_alert_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun showStampInsufficientAlert() {
        AlertDialog.Builder(this)
            .setTitle(R.string.insufficient_amountalert_title)
            .setMessage(R.string.insufficient_amount_stamp_alert_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    private fun showAlert(titleResource: Int, messageResource: Int) {
        AlertDialog.Builder(this)
                .setTitle(titleResource)
                .setMessage(messageResource)
                .setPositiveButton(getString(R.string.ok), null)
                .show()
    }

    /**
     * okTextResourceId is only used when uri is non-null; otherwise a plain OK button is shown.
     */
    private fun showExchangedDialog(okTextResourceId: Int, uri: Uri? = null) {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(if (mBinding.isCheckpoint)
            R.string.checkpoint_exchange_exchanged_title
        else
            R.string.exchange_exchanged_title)

        builder.setMessage(if (mBinding.isCheckpoint)
            R.string.checkpoint_exchange_exchanged_message
        else
            R.string.exchange_exchanged_message)

        // With a uri, the positive button starts MainActivity with it and the close button just
        // dismisses; this screen stays open either way.
        when (uri) {
            null -> builder.setPositiveButton(R.string.ok, null).show()
            else -> builder.setPositiveButton(okTextResourceId, { dialog, which ->
                startActivity(MainActivity.createIntent(this, uri))
            })
                .setNegativeButton(R.string.close, null)
                .show()
        }
    }

    /**
     * Several events may be posted for one exchange, e.g. a Point source with a Coupon destination
     * posts both PointEvent and CouponAddedEvent; when exchangeSource is null only the destination
     * decides.
     */
    private fun postRewardEvents(exchanger: Exchanger) {
        val source = exchanger.exchangeSource?.contentTableName
        val destination = exchanger.exchangeDestination.contentTableName

        //ポイントを消費または付与した
        if (source == SourceContentTableName.Point || destination == DestinationContentTableName.Point) {
            EventBus.getDefault().post(PointEvent())
        }
        //クーポンを付与した
        if (destination == DestinationContentTableName.Coupon) {
            EventBus.getDefault().post(CouponAddedEvent())
        }
        //スタンプを消費または付与した
        if (source == SourceContentTableName.StampCard
            || source == SourceContentTableName.StampCardCheckpoint
            || destination == DestinationContentTableName.Stamp) {
            EventBus.getDefault().post(StampEvent())
        }

    }
}
