/*
 * Confirms a subscription purchase for a chosen plan and product by showing the plan, price span
 * and masked card details, with an optional promotion code that can be typed or filled from a
 * CodeReaderEvent. The work is delegated to PaymentConfirmPresenter, which calls back through
 * PaymentConfirmView methods such as showSubscribeConfirmation, onSubscribed and the error
 * handlers. Confirming runs subscribe, which turns the loading state on; onSubscribed,
 * onAlreadyPurchased, showResourceMissingError and handleApiError turn it off again. EventBus
 * registration happens in onResume and is released in onDestroy. Success is reported both by
 * posting a PaymentSubscribeEvent and by setting RESULT_OK before the activity finishes.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.presenter.PaymentConfirmPresenter
import jp.zalnoria.roco.component.view.PaymentConfirmView
import jp.zalnoria.roco.databinding.PaymentConfirmBinding
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.PaymentCustomer
import jp.zalnoria.roco.model.PaymentPlan
import jp.zalnoria.roco.model.PaymentProduct
import jp.zalnoria.roco.model.PaymentSubscription
import jp.zalnoria.roco.model.PaymentSubscriptionStatus
import jp.zalnoria.roco.model.RankSubscription
import jp.zalnoria.roco.model.event.CodeReaderEvent
import jp.zalnoria.roco.model.event.PaymentSubscribeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentConfirmActivity : BaseActivity(), PaymentConfirmView {

    private lateinit var mBinding: PaymentConfirmBinding
    private lateinit var mPresenter: PaymentConfirmPresenter

    /**
     * The constant names serve as the extra keys shared by createIntent and the lazy readers
     * below.
     */
    private enum class ExtraKey {
        PaymentProduct,
        SelectedPaymentPlan,
        PaymentCustomer,
        RankSubscription
    }

    companion object {
        fun createIntent(
                context: Context,
                paymentProduct: PaymentProduct,
                selectedPaymentPlan: PaymentPlan,
                paymentCustomer: PaymentCustomer,
                rankSubscription: RankSubscription
        ): Intent {
            val intent = Intent(context, PaymentConfirmActivity::class.java)
            intent.putExtra(ExtraKey.PaymentProduct.name, paymentProduct)
            intent.putExtra(ExtraKey.SelectedPaymentPlan.name, selectedPaymentPlan)
            intent.putExtra(ExtraKey.PaymentCustomer.name, paymentCustomer)
            intent.putExtra(ExtraKey.RankSubscription.name, rankSubscription)
            return intent
        }
    }

    /**
     * Each extra is read on first access and hard-cast, so a missing extra throws at the moment it
     * is first accessed.
     */
    private val mPaymentProduct: PaymentProduct by lazy { intent.getSerializableExtra(ExtraKey.PaymentProduct.name) as PaymentProduct }
    private val mSelectedPaymentPlan: PaymentPlan by lazy { intent.getSerializableExtra(ExtraKey.SelectedPaymentPlan.name) as PaymentPlan }
    private val mPaymentCustomer: PaymentCustomer by lazy { intent.getSerializableExtra(ExtraKey.PaymentCustomer.name) as PaymentCustomer }
    private val mRankSubscription: RankSubscription by lazy { intent.getSerializableExtra(ExtraKey.RankSubscription.name) as RankSubscription }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = PaymentConfirmPresenter(this)
        mBinding = DataBindingUtil.setContentView<PaymentConfirmBinding>(this, R.layout.activity_payment_confirm)

        val title = resources.getString(R.string.payment_confirm_navi_title)
        mBinding.setMenu(MenuStruct(this, title))

        // The bindings and click handler are set only when a source whose id equals defaultSource
        // exists. Inside run, this refers to that source, which is why the activity context is
        // written explicitly as this@PaymentConfirmActivity.
        mPaymentCustomer.sources.firstOrNull { it.id == mPaymentCustomer.defaultSource }?.run {
            mBinding.setPlanTitle(getString(R.string.payment_subscription_alert_title, mSelectedPaymentPlan.name(this@PaymentConfirmActivity, mRankSubscription.name)))
            mBinding.setPriceSpan(getString(R.string.payment_confirm_price_span_label, mSelectedPaymentPlan.summary(this@PaymentConfirmActivity)))
            mBinding.setCardDetail(getString(R.string.payment_confirm_detail_label, this.maskedCardInfo))
            mBinding.setHandler(this@PaymentConfirmActivity)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        // onResume can run many times for one instance, and registering an already-registered
        // subscriber makes EventBus throw, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        sendScreenView(ScreenName.PaymentConfirm)
        super.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQrCodeEvent(event: CodeReaderEvent) {
        mBinding.promotionCodeInput.setText(event.text)
        // Places the cursor after the last character of the inserted code.
        mBinding.promotionCodeInput.setSelection(mBinding.promotionCodeInput.text.length)
    }

    /**
     * 既存の購読が支払い遅延(PastDue)の場合は購読を更新し、
     * それ以外は新規に購読処理を行う
     */
    private fun subscribe() {
        mBinding.setLoading(true)
        // A null subscription for this product, or any status other than PastDue, falls through to
        // a new purchase. PastDue instead updates the existing subscription and returns early, so
        // no second request is sent.
        mPaymentCustomer.getPaymentSubscription(mPaymentProduct)?.let { subscription ->
            if (subscription.status == PaymentSubscriptionStatus.PastDue) {
                updateSubscription(subscription, mSelectedPaymentPlan, mPaymentProduct)
                return
            }
        }
        purchaseWithPlan(mSelectedPaymentPlan)
    }

    /**
     * 購読の新規登録処理のリクエスト
     *
     * @param plan 申込み対象のプラン
     */
    private fun purchaseWithPlan(plan: PaymentPlan) {
        val product = mPaymentProduct
        // Surrounding whitespace is removed before the code goes to the presenter;
        // updateSubscription reads the field the same way.
        val code = mBinding.promotionCodeInput.text.trim().toString()
        mPresenter.subscribe(plan, product, code)
    }

    /**
     * 購読の更新処理のリクエスト
     *
     * @param subscription 対象の購読情報
     * @param plan         新しく登録するプラン
     */
    private fun updateSubscription(subscription: PaymentSubscription, plan: PaymentPlan, product: PaymentProduct) {
        val code = mBinding.promotionCodeInput.text.trim().toString()
        mPresenter.updateSubscription(subscription, plan, product, code)
    }

    /**
     * 購読申し込みが完了した場合の処理
     */
    override fun onSubscribed() {
        // The event is posted before the activity finishes, so EventBus subscribers hear of the
        // new subscription while this screen closes.
        EventBus.getDefault().post(PaymentSubscribeEvent())
        mBinding.setLoading(false)
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * すでに購入済みだった場合のエラー時の処理
     */
    override fun onAlreadyPurchased() {
        // This is handled as a success. The dialog's dismiss listener calls onSubscribed, which
        // posts the event a second time, sets RESULT_OK and finishes, however the dialog is
        // closed.
        EventBus.getDefault().post(PaymentSubscribeEvent())
        mBinding.setLoading(false)
        AlertDialog.Builder(this).run {
            setTitle(R.string.payment_product_already_purchased_error_alert_title)
            setMessage(getString(R.string.payment_product_already_purchased_error_alert_message, mRankSubscription.name))
            setPositiveButton(getString(R.string.ok), null)
            setOnDismissListener { onSubscribed() }
            show()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event is treated as ACTION_CANCEL, so only a real press starts the focus check.
        if ((ev?.action ?: MotionEvent.ACTION_CANCEL) == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val bounds = Rect()
                v.getGlobalVisibleRect(bounds)
                // rawX and rawY are screen coordinates, which matches the global visible rect. For
                // example, if the field spans y 200 to 320, a press at y 500 is outside it, so
                // focus is cleared and the keyboard is hidden.
                if (!bounds.contains(ev!!.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The touch is still dispatched normally, so the view under the finger also receives it.
        return super.dispatchTouchEvent(ev)
    }

    // Presenterのコールバック

    /** Stripe API でリソースが見つからなかった場合のエラー処理 */
    override fun showResourceMissingError() {
        mBinding.setLoading(false)
        AlertDialog.Builder(this).run {
            setTitle(R.string.stripe_api_error_resource_missing_error_alert_title)
            setMessage(R.string.stripe_api_error_resource_missing_error_alert_message)
            setPositiveButton(R.string.ok, null)
            show()
        }
    }

    /** 購読の申し込み確認用アクションシート表示 */
    override fun showSubscribeConfirmation() {
        AlertDialog.Builder(this).run {
            setMessage(R.string.payment_confirm_subscribe_action_sheet_title)
            // Only the positive button calls subscribe and so starts the loading state. Cancel
            // dismisses the dialog without sending any request.
            setPositiveButton(getString(R.string.payment_confirm_subscribe_action_sheet_subscribe_button)) { dialogInterface, i -> subscribe() }
            setNegativeButton(R.string.cancel, null)
            show()
        }
    }

    /** QRコード画面への遷移 */
    override fun showCodeReader() {
        startActivity(CodeReaderActivity.FACTORY.createIntent(this))
    }

    /** API側からの何らかのエラーが返る状態 */
    override fun handleApiError(e: ApiError) {
        // Stops the loading state set by subscribe, then passes the error to BaseActivity's
        // handling.
        mBinding.setLoading(false)
        super.handleApiError(e)
    }
}
