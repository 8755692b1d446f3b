/*
 * Runs the paid rank flows screen by screen, with every screen launched by the test itself, so
 * each activity's result is passed back to the one that started it by hand. Payment data lives in
 * the server's JSON: paymentCustomer holds the cards and subscriptions, and consumerRanks holds
 * the levels. The helpers at the end of the class seed and read that data. Dialogs are answered
 * through the latest AlertDialog, and steps wait for the app's asynchronous calls before the next
 * tap. The order of returnResult calls has to follow the chain of screens, innermost first.
 */
package jp.zalnoria.roco

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.stripe.android.view.CardInputWidget
import java.util.Calendar
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.AuthenticationSignInActivity
import jp.zalnoria.roco.component.activity.PaymentConfirmActivity
import jp.zalnoria.roco.component.activity.PaymentPlanActivity
import jp.zalnoria.roco.component.activity.PaymentPlanSelectionActivity
import jp.zalnoria.roco.component.activity.PaymentSettingActivity
import jp.zalnoria.roco.component.activity.PaymentStripeAddCardActivity
import jp.zalnoria.roco.component.activity.PaymentStripePaymentMethodActivity
import jp.zalnoria.roco.component.activity.PaymentSubscriptionDeletionActivity
import jp.zalnoria.roco.component.activity.RankSubscriptionDetailActivity
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.PaymentCustomer
import jp.zalnoria.roco.util.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.roco.PaymentEndpoints

/**
 * The paid rank plans: subscribing from the rank subscription function, the payment cards, the subscribed plans.
 * The test's server answers for the card payment service; its charges are refused unless a test lets them through.
 */
class RankSubscriptionTest : ContentTest() {

    @Test
    fun subscribingToARankPlanEndsUnpaidUnlessTheTestPays() {
        // Creates the account that the later sign-in uses.
        createAccount("member@example.com", "Secret-1")
        val function = openFunction(Function.RankSubscription)
        val ranks = recycler(function)
        // One rank row, shown at the general level and not yet joined.
        assertEquals(listOf("プレミアム会員"), titles(ranks, 1))
        assertEquals("一般会員\n未加入", text(row(ranks, 0), R.id.subtitle))
        // tap returns the intent the row started, which is needed again when the detail's result
        // is returned.
        val detailIntent = tap(ranks, 0)
        val detail = launch<RankSubscriptionDetailActivity>(detailIntent)
        detail.findViewById<View>(R.id.button_plans).performClick()
        val selectionIntent = nextStarted()
        val selection = launch<PaymentPlanSelectionActivity>(selectionIntent)
        val plans = selection.findViewById<RecyclerView>(R.id.recycler_plans)
        // The adapter is set only once the plans have loaded.
        waitFor("the plans") { plans.adapter != null }
        assertEquals(listOf("プレミアム会員 ゴールド", "プレミアム会員 プラチナ"), titles(plans, 2))

        // Not signed in: the plan hands over to the sign-in, whose account has a card already.
        customer("")
        // The customer set just before has one Visa card ending 4242 and no subscriptions.
        // Answering the dialog that the plan tap shows starts the sign-in.
        row(plans, 0).performClick()
        clickDialog()
        val signInIntent = nextStarted()
        val signIn = launch<AuthenticationSignInActivity>(signInIntent)
        signIn.findViewById<EditText>(R.id.text_email).setText("member@example.com")
        signIn.findViewById<EditText>(R.id.text_password).setText("Secret-1")
        signIn.findViewById<View>(R.id.button_sign_in).performClick()
        // The sign-in's result goes back to the selection screen, which then starts the
        // confirmation.
        returnResult(signIn, selection, signInIntent)
        val confirmIntent = nextStarted()
        val confirm = launch<PaymentConfirmActivity>(confirmIntent)
        // The confirmation shows the customer's default card as the payment method.
        assertEquals("お支払い方法：Visa **** 4242", text(confirm.window.decorView, R.id.card_detail))

        // An unknown campaign code is refused; unpaid, the charge is declined: no subscription either way.
        confirm.findViewById<EditText>(R.id.promotion_code_input).setText("NOPE")
        // A code the server does not know: after the confirming dialog, the alert with the
        // resource-missing title appears.
        confirm.findViewById<View>(R.id.button_subscribe).performClick()
        clickDialog()
        waitFor("the refused code") { dialogTitle() == confirm.getString(R.string.stripe_api_error_resource_missing_error_alert_title) }
        clickDialog()
        confirm.findViewById<EditText>(R.id.promotion_code_input).setText("")
        // With the code cleared, the charge itself is refused while the server is unpaid, and the
        // B027 message is shown.
        confirm.findViewById<View>(R.id.button_subscribe).performClick()
        clickDialog()
        waitFor("the refusal") { dialogMessage() == "エラーが発生しました（B027）" }
        clickDialog()
        // Neither attempt stored a subscription, and the confirmation stays open for another try.
        assertEquals(0, server.data().getAsJsonObject("paymentCustomer").getAsJsonArray("subscriptions").size())
        assertFalse(confirm.isFinishing)

        // Paid: subscribed with the campaign code, the rank's level comes with it, and the function confirms it.
        PaymentEndpoints.setPaid(server)
        // setPaid has just let charges through, so this attempt with WELCOME succeeds.
        confirm.findViewById<EditText>(R.id.promotion_code_input).setText("WELCOME")
        confirm.findViewById<View>(R.id.button_subscribe).performClick()
        clickDialog()
        // Results flow back up the chain: confirmation to selection, selection to detail, detail
        // to the function. The function's completion dialog is read after that.
        returnResult(confirm, selection, confirmIntent)
        returnResult(selection, detail, selectionIntent)
        returnResult(detail, function, detailIntent)
        assertEquals("プレミアム会員 ゴールド（500円／1月）のお申し込みが完了しました", dialogMessage())
        assertEquals("active", subscription()["status"].asString)
        // Subscribing also stored level 1 on the consumer's rank, and the function's row then
        // shows the new level.
        assertEquals(1, server.data().getAsJsonArray("consumerRanks")[0].asJsonObject["level"].asInt)
        waitFor("the new level") { text(row(ranks, 0), R.id.subtitle).startsWith("ゴールド会員") }
    }

    @Test
    fun cardIsRegisteredOnlyWhenCompleteAndExpiringBefore2070() {
        val screen = launch<PaymentStripeAddCardActivity>(PaymentStripeAddCardActivity.factory.createIntent(app, true))
        val card = screen.findViewById<CardInputWidget>(R.id.card_input_widget)
        card.setCardNumber("4242 4242 4242 4242")
        // An expiry year of 2070 is refused with the over-expiration alert before anything is
        // sent.
        card.setExpiryDate(12, 2070)
        card.setCvcCode("123")
        screen.findViewById<View>(R.id.button_add_card).performClick()
        assertEquals(screen.getString(R.string.payment_stripe_add_card_over_expiration_date_error_alert_title), dialogTitle())
        clickDialog()
        // A field left empty gives no card: nothing is sent.
        card.setExpiryDate(12, Calendar.getInstance().get(Calendar.YEAR) + 3)
        // Three years ahead passes the expiry check, but the empty CVC leaves the card incomplete,
        // so no POST under /v1/ reaches the server.
        card.setCvcCode("")
        screen.findViewById<View>(R.id.button_add_card).performClick()
        assertFalse(server.log.any { it.startsWith("POST /v1/") })

        card.setCvcCode("123")
        screen.findViewById<View>(R.id.button_add_card).performClick()
        // With a complete card, the screen finishes and returns the payment customer in its result
        // intent.
        waitFor("the card's customer") { screen.isFinishing }
        val customer = shadowOf(screen).resultIntent.getSerializableExtra(
            PaymentStripeAddCardActivity.PaymentStripeAddCardExtraKey.PaymentCustomer.name) as PaymentCustomer
        assertEquals("Visa **** 4242", customer.sources.single().maskedCardInfo)
        // The returned customer's default card must match the server's.
        assertEquals(customer.defaultSource, server.data().getAsJsonObject("paymentCustomer")["defaultSource"].asString)
    }

    @Test
    fun cardsAreRegisteredListedAndDeletedFromTheAccountSetting() {
        // Marks the session as signed in directly, without going through the sign-in screen.
        AppSession.setSignedIn(app, true)
        val account = openFunction(Function.AccountSetting)
        account.findViewById<View>(R.id.button_payment_setting).performClick()
        val settingIntent = nextStarted()
        val setting = launch<PaymentSettingActivity>(settingIntent)
        // No card yet: the first one makes the payment customer.
        addCard(setting, R.id.registered_card_info, "4242424242424242")
        // The first card is added from the registered-card row, and the server then holds it with
        // last4 4242.
        assertEquals("4242", server.data().getAsJsonObject("paymentCustomer").getAsJsonArray("sources")[0].asJsonObject["last4"].asString)

        setting.findViewById<View>(R.id.registered_card_info).performClick()
        val methods = launch<PaymentStripePaymentMethodActivity>(nextStarted())
        val list = methods.findViewById<RecyclerView>(R.id.recycler_sources)
        waitFor("the card") { list.adapter?.itemCount == 1 }
        // A second card is added from the payment methods list, which then shows both cards in the
        // order they were added.
        addCard(methods, R.id.button_add_card, "5555555555554444")
        waitFor("both cards") { list.adapter?.itemCount == 2 }
        assertEquals(listOf("Visa **** 4242", "MasterCard **** 4444"), (0..1).map { text(row(list, it), R.id.card) })

        // The default card is not deleted; another one is, once confirmed.
        val swipe = swipeCallback(list)
        // Swiping the default card at position 0 must show no confirmation dialog.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        // Swiping the other card asks for confirmation. Confirming it deletes the card both on the
        // server and in the list.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        assertEquals(methods.getString(R.string.payment_stripe_payment_card_deletion_alert_title), dialogTitle())
        clickDialog()
        waitFor("one card left") { server.data().getAsJsonObject("paymentCustomer").getAsJsonArray("sources").size() == 1 && list.adapter?.itemCount == 1 }
        assertEquals("Visa **** 4242", text(row(list, 0), R.id.card))
    }

    @Test
    fun aPaymentCustomerThatFailsToLoadIsToldOf() {
        // Points ApiClient at port 1 on localhost, so that the payment customer's load cannot
        // reach the test's server.
        ApiClient.create(app, "http://127.0.0.1:1/")
        launch<PaymentSettingActivity>(PaymentSettingActivity.factory.createIntent(app))
        waitFor("the error") { dialogShows(app.getString(R.string.error_network)) }
    }

    @Test
    fun subscribedPlanIsCanceledAtPeriodEndRestoredAndCanceledAtOnce() {
        subscribed()
        val plans = launch<PaymentPlanActivity>(PaymentPlanActivity.createIntent(app))
        val list = plans.findViewById<RecyclerView>(R.id.recycler_plans)
        waitFor("the plans") { list.adapter != null }
        assertEquals(listOf("プレミアム会員 ゴールド"), titles(list, 1))
        // An active plan that is not set to cancel reads as renewing automatically.
        assertTrue(text(row(list, 0), R.id.status).endsWith("に自動更新"))

        // At the period's end: the subscription stays until then.
        deletion(plans, list, R.id.button_unsubscribe, R.string.payment_unsubscribe_completion_alert_title)
        // Cancelling at period end sets cancelAtPeriodEnd, and the row then reads as due to end.
        assertTrue(subscription()["cancelAtPeriodEnd"].asBoolean)
        waitFor("the plan to end") { text(row(list, 0), R.id.status).endsWith("に終了予定") }

        deletion(plans, list, R.id.button_restore, R.string.payment_restore_completion_alert_title)
        // Restoring clears the flag again.
        assertFalse(subscription()["cancelAtPeriodEnd"].asBoolean)

        // At once: the rank's level goes with it, and the list is empty.
        deletion(plans, list, R.id.button_unsubscribe_immediately, R.string.payment_unsubscribe_immediately_completion_alert_title)
        // Cancelling at once sets the status to canceled and removes the rank's level record.
        assertEquals("canceled", subscription()["status"].asString)
        assertEquals(0, server.data().getAsJsonArray("consumerRanks").size())
        waitFor("no plans") { list.adapter!!.itemCount == 0 && plans.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
    }

    /** Taps [button] of [screen], registers the card [number] on the card screen it opens and returns its result. */
    private fun addCard(screen: Activity, button: Int, number: String) {
        // The button is tapped only once the screen's progress view is gone, that is, after its
        // load has ended.
        waitFor("the screen's load") { screen.findViewById<View>(R.id.progress).visibility == View.GONE }
        screen.findViewById<View>(button).performClick()
        val intent = nextStarted()
        val addCard = launch<PaymentStripeAddCardActivity>(intent)
        fillCard(addCard, number)
        // Hands the card screen's result to the screen that opened it, so that screen can show the
        // new card.
        returnResult(addCard, screen, intent)
    }

    /** Enters the card [number], valid for three more years, and taps "add". */
    private fun fillCard(screen: PaymentStripeAddCardActivity, number: String) {
        val card = screen.findViewById<CardInputWidget>(R.id.card_input_widget)
        card.setCardNumber(number)
        // The expiry is December, three years after the current year.
        card.setExpiryDate(12, Calendar.getInstance().get(Calendar.YEAR) + 3)
        card.setCvcCode("123")
        screen.findViewById<View>(R.id.button_add_card).performClick()
    }

    private fun swipeCallback(list: RecyclerView): ItemTouchHelper.Callback {
        // ItemTouchHelper attaches itself to the list as an item decoration, so it is found among
        // them. single() fails when there is none or more than one.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is read from ItemTouchHelper's private mCallback field by reflection. This
        // lets the test call onSwiped without a touch gesture.
        return ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    }

    /** Opens the plan's cancellation screen, taps [button], confirms and closes the completion titled [completion]. */
    private fun deletion(plans: PaymentPlanActivity, list: RecyclerView, button: Int, completion: Int) {
        // Tapping the only plan row opens its cancellation screen, and the returned intent is kept
        // for returning the result.
        val intent = tap(list, 0)
        val screen = launch<PaymentSubscriptionDeletionActivity>(intent)
        screen.findViewById<View>(button).performClick()
        // Confirms the action, waits for the completion dialog with the given title, closes it,
        // and returns the screen's result to the plan list.
        clickDialog()
        waitFor("the completion") { dialogTitle() == screen.getString(completion) }
        clickDialog()
        returnResult(screen, plans, intent)
    }

    /** The consumer subscribes to the gold plan of the seed's rank, with its level. */
    private fun subscribed() {
        // The first plan of the first product is embedded in the subscription as its plan JSON.
        val plan = server.data().getAsJsonArray("paymentProducts")[0].asJsonObject.getAsJsonArray("plans")[0]
        customer("""{"id": "sub_9", "cancelAtPeriodEnd": false, "currentPeriodStart": 1700000000, "currentPeriodEnd": 4102444800,
            "plan": $plan, "status": "active"}""")
        // Gives rank 1 level 1, to go with the active subscription.
        server.data().getAsJsonArray("consumerRanks").add(JsonParser.parseString("""{"rankId": 1, "level": 1, "expiredAt": "2100-01-01T00:00:00+09:00"}"""))
    }

    /** The consumer's payment customer: a card and [subscriptions]. */
    private fun customer(subscriptions: String) {
        // Replaces paymentCustomer on each call. subscriptions is spliced in as raw JSON, so an
        // empty string gives an empty array.
        server.data().add("paymentCustomer", JsonParser.parseString("""{"id": "cus_9", "consumerId": 1001, "defaultSource": "src_9",
            "sources": [{"id": "src_9", "brand": "Visa", "expMonth": 12, "expYear": 2040, "last4": "4242", "name": null}],
            "subscriptions": [$subscriptions]}"""))
    }

    /**
     * The first subscription. Reading index 0 of an empty array throws.
     */
    private fun subscription() = server.data().getAsJsonObject("paymentCustomer").getAsJsonArray("subscriptions")[0].asJsonObject

    /**
     * The cast fails if the latest dialog is not the support library's AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * null when the latest dialog is not showing or has no message view.
     */
    private fun dialogMessage(): String? = dialog().takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * The title view is found by the alertTitle id from the app's R.
     */
    private fun dialogTitle(): String? = dialog().takeIf { it.isShowing }?.findViewById<TextView>(R.id.alertTitle)?.text?.toString()

    /**
     * By default the positive button is clicked.
     */
    private fun clickDialog(which: Int = DialogInterface.BUTTON_POSITIVE) {
        dialog().getButton(which).performClick()
        // The condition is true at once, so this call is kept for what waitFor does around its
        // check, not for the condition itself.
        waitFor("the dialog's answer") { true }
    }

    /** Hands what [child] finished with to [parent], which started it with [intent]. */
    private fun returnResult(child: Activity, parent: Activity, intent: Intent) {
        // The child must have finished before its result code and intent are read.
        waitFor("the screen to close") { child.isFinishing }
        // Delivers the child's result code and intent to the parent as the answer to the intent
        // that started the child.
        shadowOf(parent).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }
}
