/*
 * Shows a membership gift point balance with a count-up animation and sends the member's
 * attributes to SwitchSmile. `factory` builds a new instance holding the inflated binding and the
 * container listener. `setupViews` then wires the history click and an event-bus subscription.
 * `loadAccount` parses the account's raw response into `OriginalResponse`, passes any balance to
 * `setPoint` and forwards profile fields as customer IDs. `giftPointBalance` and `animationSet`
 * are shared between `setPoint`, `resetPoint` and `clearPoint`: `resetPoint` cancels any pending
 * animation and shows or hides the point views depending on whether a balance is held.
 */
package jp.tallevel.app.account.membership

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.databinding.DataBindingUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipGiftPointBinding
import jp.tallevel.app.datamodel.GiftPointBalance
import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.app.datamodel.UserProfile
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils.getString
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCustomizeListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.webview.ec.FutureShopRegistrationCompletedEvent
import jp.dormelix.ssbp.core.model.SSBPCustomerId
import jp.dormelix.ssbp.core.model.SSBPError
import jp.dormelix.ssbp.lite.SwitchSmile
import jp.dormelix.ssbp.lite.listener.SSBPResponseListener

import org.json.JSONObject

class MembershipGiftPointView: MembershipViewInterface.ItemListener {

    companion object {
        /**
         * Wait in milliseconds between `setPoint` and the start of the count-up.
         */
        const val ANIMATION_DELAY = 500L
        /**
         * Length in milliseconds of the whole count-up animator set.
         */
        const val ANIMATION_DURATION = 1500L
    }

    /**
     * Only set by `factory` on the new instance it returns, so it must not be touched on an
     * instance that `factory` did not create.
     */
    lateinit var binding: MembershipGiftPointBinding

    /**
     * When this is null or its handler returns false, a history tap falls back to opening the gift
     * point URL.
     */
    private val customizeListener: MembershipCustomizeListener? =
        MGReBaseApplication.instance.membershipServiceLocator.membershipCustomizeListener

    /**
     * Holds the registration event subscription; `start` reads its size to decide whether to
     * subscribe again.
     */
    private val dispose = CompositeDisposable()

    private var containerListener: MembershipViewInterface.ContainerListener? = null

    /**
     * Null means no balance is known, and `resetPoint` then hides the number, unit and history
     * views.
     */
    var giftPointBalance: GiftPointBalance? = null
    /**
     * The animator set that is scheduled or running; the delayed start compares against it, so
     * replacing or nulling it cancels a pending start.
     */
    private var animationSet: AnimatorSet? = null

    @Deprecated("deprecated")
    @Suppress("DEPRECATION")
    override fun factory(context: Context, listener: MembershipViewInterface.ContainerListener): MembershipViewInterface.ItemListener {
        return super.factory(context, listener)
    }

    /**
     * Returns a fresh instance rather than configuring the receiver; `attachToRoot` is false
     * because the container adds the view from `getView`.
     */
    override fun factory(context: Context, containerListener: MembershipViewInterface.ContainerListener, viewGroup: ViewGroup?): MembershipViewInterface.ItemListener {
        val instance = MembershipGiftPointView()
        val binding = DataBindingUtil.inflate<MembershipGiftPointBinding>(LayoutInflater.from(context), R.layout.membership_gift_point, viewGroup, false)
        instance.binding = binding
        instance.containerListener = containerListener
        return instance
    }

    override fun setupViews() {

        binding.pointHistory.setOnClickListener {
            onClickPointHistory()
        }

        subscribeRegistrationCompleted()
    }

    private fun subscribeRegistrationCompleted() {
        RxEventBus.toFlowable(FutureShopRegistrationCompletedEvent::class.java)
            .subscribe {
                clearPoint()
            }
            .addTo(dispose)
    }

    override fun start() {
        // After `setupViews` the composite holds one subscription, so this only resubscribes after
        // `stop` has cleared it, avoiding duplicate listeners.
        if (dispose.size() == 0) {
            subscribeRegistrationCompleted()
        }
    }

    override fun stop() {
        // `clear` disposes the subscription but keeps the composite usable, which is what lets
        // `start` add a new one.
        dispose.clear()
        giftPointBalance = null
        resetPoint()
    }

    override fun refresh() {
        // Hides the point views and cancels any animation without touching the event subscription.
        giftPointBalance = null
        resetPoint()
    }

    override fun clear() {
        clearPoint()
    }

    /**
     * 会員情報読み込み済み
     */
    override fun loadAccount(account: Account) {

        // The raw map goes through `JSONObject` to a JSON string and then through Moshi. A non-map
        // response yields no profile and no `setPoint`. Any parse exception is logged and treated
        // as a missing profile.
        val userProfile: UserProfile? = (account.originalResponse as? Map<*, *>)?.let {
            try {
                val json = JSONObject(it).toString()
                MGReLogger.d(json)
                val originalResponse = MoshiHolder.moshi.adapter(OriginalResponse::class.java).fromJson(json)
                // Sets the balance as a side effect; when the response has no balance, whatever is
                // currently displayed is left as it is.
                originalResponse?.let { data ->
                    data.giftPointBalance?.let { point ->
                        setPoint(point)
                    }
                    data.userProfile
                }
            } catch (e: Exception) {
                MGReLogger.e(e)
                null
            }
        }

        // The card number is always sent, and every other key only when its value is non-null. For
        // example, a profile with only a birth year and a rank name yields three IDs.
        val ssbpCustomerIds = arrayListOf<SSBPCustomerId>().apply {

            add(SSBPCustomerId(getString(R.string.dormelix_customer_id_key_card_no), account.membersCard.member.code))
            account.membersCard.rank.name?.let {
                add(SSBPCustomerId(getString(R.string.dormelix_customer_id_key_rank), it))
            }
            userProfile?.birtYear?.toString()?.let {
                add(SSBPCustomerId(getString(R.string.dormelix_customer_id_key_birthday_year), it))
            }
            userProfile?.birthMonth?.toString()?.let {
                add(SSBPCustomerId(getString(R.string.dormelix_customer_id_key_birthday_month), it))
            }
            userProfile?.birthDay?.toString()?.let {
                add(SSBPCustomerId(getString(R.string.dormelix_customer_id_key_birthday_day), it))
            }
            userProfile?.prefectures?.let {
                add(SSBPCustomerId(getString(R.string.dormelix_customer_id_key_prefectures), it))
            }
            userProfile?.gender?.let {
                add(SSBPCustomerId(getString(R.string.dormelix_customer_id_key_gender), it))
            }
        }

        // The result is only logged; success or failure does not change the view.
        SwitchSmile.setCustomerIds(ssbpCustomerIds, object : SSBPResponseListener<Boolean> {
            override fun onSuccess(result: Boolean) {
                MGReLogger.d("onSuccess : $result")
            }

            override fun onFailure(error: SSBPError) {
                MGReLogger.d("onFailure : ${error.errorMessage}")
            }
        })
    }

    /**
     * 会員情報読み込みエラー
     */
    override fun loadAccountError(error: MGReError) {
        clearPoint()
    }

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun getView(): View {
        return binding.root
    }

    private fun setPoint(balance: GiftPointBalance) {

        // Stored before `resetPoint` so that it cancels the previous animation and makes the three
        // views visible.
        giftPointBalance = balance
        resetPoint()

        // ポイント数表示
        binding.pointUnit.text = getString(R.string.membership_gift_point, balance.unit ?: "")

        // アニメーション
        val pointAnimator = ValueAnimator.ofFloat(0f, 1f)

        val amount = balance.amount

        // 最終的な表示幅を測ってから表示をクリアする
        binding.pointNumber.text = getString(R.string.membership_info_point_format, amount)
        // Measures the final formatted amount with `UNSPECIFIED` specs to get its natural width,
        // which `onAnimationStart` pins so the view does not resize as the digits grow.
        binding.pointNumber.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = binding.pointNumber.measuredWidth
        binding.pointNumber.text = null

        // Captured once here, so if the fragment was not added at this moment, the update listener
        // never writes text.
        val isAdded = containerListener?.fragment?.isAdded ?: false

        pointAnimator.addUpdateListener {
            if (isAdded) {
                val value = it.animatedValue as Float
                // The animated fraction scales the amount and is truncated. For example, an amount
                // of 1200 at value 0.25 shows 300.
                binding.pointNumber.text = getString(R.string.membership_info_point_format, (amount * value).toLong())
            }
        }
        val secondAnimator = ValueAnimator.ofFloat(0f, 1f)
        val animations = AnimatorSet()
        animations.playTogether(pointAnimator, secondAnimator)
        // Applied to the set's child animators, so the count rises fast and slows near the end.
        animations.interpolator = DecelerateInterpolator()
        animations.duration = ANIMATION_DURATION
        animations.addListener(object : Animator.AnimatorListener {

            override fun onAnimationEnd(animation: Animator) {
                animationSet = null
            }

            override fun onAnimationCancel(animation: Animator) {
                animationSet = null
            }

            // Runs after the delay, when the stored width is fixed on the number view just before
            // counting starts.
            override fun onAnimationStart(animation: Animator) {

                giftPointBalance = balance

                val params = binding.pointNumber.layoutParams
                params.width = width
                binding.pointNumber.layoutParams = params
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            // `super` calls the one-argument `onAnimationEnd`, clearing `animationSet`. The exact
            // amount is then written, so truncation during the count does not leave a lower final
            // number.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation, isReverse)

                balance.let {
                    val amount = it.amount.toLong()
                    binding.pointNumber.text = getString(R.string.membership_info_point_format, amount)
                }
            }
        })

        // After `ANIMATION_DELAY`, starts only if the fragment is still added and no later
        // `setPoint`, `resetPoint` or `clearPoint` has replaced or nulled `animationSet`.
        Handler().postDelayed({

            val isAdded = containerListener?.fragment?.isAdded ?: false
            if (isAdded && animationSet === animations) {
                animations.start()
            }
        }, ANIMATION_DELAY)

        // Assigned before the delay elapses, and the identity check in the posted block depends on
        // this.
        animationSet = animations
    }

    private fun resetPoint() {
        // アニメーション解除
        animationSet?.cancel()
        animationSet = null
        // The root stays visible in every state; only the inner views are toggled.
        binding.rootLayout.visibility = View.VISIBLE

        // ポイントなし
        if (null == giftPointBalance) {
            // `GONE` collapses the space of the three views when no balance is held.
            binding.pointNumber.visibility = View.GONE
            binding.pointUnit.visibility = View.GONE
            binding.pointHistory.visibility = View.GONE

        } else {
            binding.pointNumber.visibility = View.VISIBLE
            binding.pointUnit.visibility = View.VISIBLE
            binding.pointHistory.visibility = View.VISIBLE
        }
    }

    private fun clearPoint() {

        giftPointBalance = null
        // `resetPoint` below sees the null balance and finally leaves these three views `GONE`,
        // while also cancelling any pending animation.
        binding.pointNumber.visibility = View.INVISIBLE
        binding.pointUnit.visibility = View.INVISIBLE
        binding.pointHistory.visibility = View.INVISIBLE

        resetPoint()
    }

    private fun onClickPointHistory() {

        // A customizer returning true consumes the tap and suppresses the default navigation.
        val eventHandled = customizeListener?.onClickPointHistory(binding.root) ?: false
        if (eventHandled) {
            return
        }

        moveToPointHistoryList()
    }

    private fun moveToPointHistoryList() {

        // Does nothing when the fragment or its activity is unavailable; otherwise opens the gift
        // point URL in a custom tab.
        containerListener?.fragment?.activity?.let { activity ->

            ChromeCustomTabsHelper.createCustomTabsIntentAffinity(activity).launchUrl(activity, Uri.parse(getString(R.string.gift_point_url)))

        }

    }
}
