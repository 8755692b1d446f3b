/*
 * Shows one payment subscription with its rank image, and runs the cancel, immediate cancel and
 * restore flows through confirmation dialogs. The three show*Alert callbacks from the view
 * contract each open a dialog. Accepting one sets the loading flag and hands the subscription to
 * the presenter. The presenter reports back through hideLoading and one of the show*Completion
 * callbacks. That completion dialog's OK button returns RESULT_OK and finishes the activity. While
 * the loading flag is set, the back key is ignored.
 */
package jp.zalnoria.roco.component.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.PaymentSubscriptionDeletionBinding
import jp.zalnoria.roco.component.presenter.PaymentSubscriptionDeletionPresenter
import jp.zalnoria.roco.component.contract.PaymentSubscriptionDeletionView
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.Level
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.PaymentSubscription
import jp.zalnoria.roco.model.RankSubscription

class PaymentSubscriptionDeletionActivity : BaseActivity(), PaymentSubscriptionDeletionView {

    /**
     * The enum names serve as extra keys, so createIntent and the lazy readers below always use
     * the same strings.
     */
    private enum class ExtraKey {
        PaymentSubscription, RankSubscription
    }

    companion object {
        /**
         * Both models are read back with getSerializableExtra and a non-null cast, so an intent
         * missing either extra throws when bindViews first touches it.
         */
        fun createIntent(context: Context, paymentSubscription: PaymentSubscription, rankSubscription: RankSubscription): Intent {
            return Intent(context, PaymentSubscriptionDeletionActivity::class.java).apply {
                putExtra(ExtraKey.PaymentSubscription.name, paymentSubscription)
                putExtra(ExtraKey.RankSubscription.name, rankSubscription)
            }
        }
    }

    private lateinit var binding: PaymentSubscriptionDeletionBinding
    private lateinit var presenter: PaymentSubscriptionDeletionPresenter

    /**
     * Lazy, so the extra is read on first use in bindViews, after the intent is attached.
     */
    private val paymentSubscription: PaymentSubscription by lazy {
        val subscription = intent.getSerializableExtra(ExtraKey.PaymentSubscription.name)
        subscription as PaymentSubscription
    }

    private val rankSubscription: RankSubscription by lazy {
        val subscription = intent.getSerializableExtra(ExtraKey.RankSubscription.name)
        subscription as RankSubscription
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned here before bindViews, dispatchKeyEvent or hideLoading touch
        // it, since it is lateinit.
        binding = DataBindingUtil.setContentView<PaymentSubscriptionDeletionBinding>(this, R.layout.activity_payment_subscription_deletion)
        binding.menu = MenuStruct(this, R.string.payment_subscription_deletion_title)
        binding.listener = this

        presenter = PaymentSubscriptionDeletionPresenter(this)
        bindViews()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.PaymentSubscriptionDeletion)
    }

    private fun bindViews() {
        // A null rankLevel counts as index 0. With 3 levels and rankLevel 5, the check fails,
        // level is null, and the image falls back to the last level's.
        val rankLevelIndex = paymentSubscription.plan.rankLevel ?: 0
        val level: Level? = if (rankLevelIndex < rankSubscription.level.size) {
            rankSubscription.level[rankLevelIndex]
        } else {
            null
        }
        // Falls back to the last level's image when the plan's level has none
        val nonNilImageUrl = level?.listImageUrl ?: rankSubscription.level.lastOrNull()?.listImageUrl
        binding.imageUrl = nonNilImageUrl

        binding.paymentSubscription = paymentSubscription
        binding.rankSubscription = rankSubscription
    }

    /**
     * Accepting calls cancelSubscription with immediately set to true. The negative button only
     * closes the dialog.
     */
    override fun showUnsubscribeImmediatelyAlert() {
        AlertDialog.Builder(this)
                .setTitle(R.string.payment_unsubscribe_immediately_alert_title)
                .setMessage(R.string.payment_unsubscribe_immediately_alert_message)
                .setPositiveButton(R.string.payment_unsubscribe_immediately_alert_button_title) { _, _ ->
                    cancelSubscription(true)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * The message is filled with the formatted end of the current period. Accepting cancels with
     * the default immediately set to false.
     */
    override fun showUnsubscribeAlert() {
        AlertDialog.Builder(this)
                .setTitle(R.string.payment_unsubscribe_alert_title)
                .setMessage(getString(R.string.payment_unsubscribe_alert_message, paymentSubscription.formattedCurrentPeriodEnd))
                .setPositiveButton(R.string.payment_unsubscribe_alert_button_title) { _, _ ->
                    cancelSubscription()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * The message is filled with the current period end. Accepting starts the restore request.
     */
    override fun showRestoreAlert() {
        AlertDialog.Builder(this)
                .setTitle(R.string.payment_restore_alert_title)
                .setMessage(getString(R.string.payment_restore_alert_message, paymentSubscription.formattedCurrentPeriodEnd))
                .setPositiveButton(R.string.payment_restore_alert_button_title) { _, _ ->
                    restoreSubscription()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * The loading flag is raised before the request and is cleared only by hideLoading. Until
     * then, dispatchKeyEvent swallows the back key.
     */
    private fun cancelSubscription(immediately: Boolean = false) {
        binding.isLoading = true
        presenter.unsubscribe(paymentSubscription, immediately)
    }

    private fun restoreSubscription() {
        // The loading flag is set first, as in cancelSubscription, so back is blocked during the
        // restore request.
        binding.isLoading = true
        presenter.restore(paymentSubscription)
    }

    /**
     * title and message are string resource ids. The dialog has only an OK button, which returns
     * RESULT_OK with an empty intent and closes the screen.
     */
    private fun showCompletionDialog(title: Int, message: Int) {
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    val intent = Intent()
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                .show()
    }

    override fun showUnsubscribeImmediatelyCompletion() {
        showCompletionDialog(R.string.payment_unsubscribe_immediately_completion_alert_title, R.string.payment_unsubscribe_immediately_completion_alert_message)
    }

    override fun showUnsubscribeCompletion() {
        showCompletionDialog(R.string.payment_unsubscribe_completion_alert_title, R.string.payment_unsubscribe_completion_alert_message)
    }

    override fun showRestoreCompletion() {
        showCompletionDialog(R.string.payment_restore_completion_alert_title, R.string.payment_restore_completion_alert_message)
    }

    /**
     * Returning true consumes both the down and the up event. A null event or any other key goes
     * to the superclass.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // The back key is swallowed while a request is in progress
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.isLoading) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Clearing the flag after the base class runs lets the back key work again.
     */
    override fun hideLoading() {
        super.hideLoading()
        binding.isLoading = false
    }
}
