/*
 * Each time the home screen resumes, three separate requests are queued, so their replies can
 * arrive in any order. A status reply that holds a maintenance value opens the maintenance screen.
 * A message-state reply, asked from the stored check time, moves that time forward and refreshes
 * the badge. When enabled, the login bonus login starts a chain of calls: exchange states, then
 * the login bonuses, then one progress request for each bonus that earned rewards. Those rewards
 * also post point, coupon or stamp events on the default event bus.
 */
package jp.zalnoria.roco.component.presenter

import android.content.Context
import java.util.Date
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.MessageStateResponse
import jp.zalnoria.roco.api.response.StatusResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.MaintenanceActivity
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.contract.MainPresenterView
import jp.zalnoria.roco.define.DestinationContentTableName
import jp.zalnoria.roco.define.ExchangeStateType
import jp.zalnoria.roco.model.LoginBonusLogin
import jp.zalnoria.roco.model.event.CouponAddedEvent
import jp.zalnoria.roco.model.event.PointEvent
import jp.zalnoria.roco.model.event.StampEvent
import jp.zalnoria.roco.util.AppPreferences
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The home screen's checks on each return: maintenance, new messages for the badge, and (when the settings enable
 * it) the day's login to the login bonuses, whose rewards are shown.
 */
class MainPresenter(private val context: Context, private val view: MainPresenterView) {

    /**
     * Nothing records earlier calls, so every resume sends all the requests again.
     */
    fun onResume() {
        ApiClient.statusService.getStatus().enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                // A null body, status or maintenance value starts nothing; only a present
                // maintenance value is passed into the maintenance screen's intent.
                response.body()?.status?.maintenance?.let { context.startActivity(MaintenanceActivity.createIntent(context, it)) }
            }

            // A failed status check is ignored and leaves the home screen as it is.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {}
        })
        // The time is taken before the request is sent, so the stored check time is the moment of
        // asking, not the moment of the reply.
        val checkedAt = Date()
        ApiClient.messageService.getMessageState(AppPreferences.getMessageCheckedAt(context)).enqueue(object : Callback<MessageStateResponse> {
            override fun onResponse(call: Call<MessageStateResponse>, response: Response<MessageStateResponse>) {
                // The check time moves forward only when the server reports something new; with no
                // news or a null body the old time stays, and the next resume asks from it again.
                if (response.body()?.hasNew == true) {
                    AppPreferences.setMessageCheckedAt(context, checkedAt)
                    view.updateBadgeCount()
                }
            }

            override fun onFailure(call: Call<MessageStateResponse>, t: Throwable) {}
        })
        // The whole login bonus flow depends on the app config flag; a reply whose loginBonusLogin
        // is null shows nothing.
        if (AppConfig.get().loginBonusIsEnabled) {
            ApiClient.loginBonusService.loginBonusLogin().request { response -> response.loginBonusLogin?.let { showLoginBonus(it) } }
        }
    }

    /** The rewards of the login whose exchanges succeeded, by login bonus, each with its login count. */
    private fun showLoginBonus(login: LoginBonusLogin) {
        // With no exchange states to ask about, nothing can have succeeded, so the chain stops
        // before any call.
        if (login.exchangeStateIds.isEmpty()) return
        // The ids go out as one comma-separated value, so ids 4 and 9 become "4,9"; only the ids
        // whose state is Succeeded are kept for the matching below.
        ApiClient.exchangeService.getExchangeStatus(login.exchangeStateIds.joinToString(",")).request { status ->
            val succeeded = status.exchangeStates.orEmpty().filter { it.state == ExchangeStateType.Succeeded }.map { it.id }
            ApiClient.loginBonusService.getLoginBonuses().request { bonuses ->
                for (bonus in bonuses.loginBonuses.orEmpty()) {
                    // Collects the rewards this login earned from the bonus. A dated item or count
                    // item counts when the login names its id together with a succeeded exchange
                    // state. For example, if the login targets date item 3 with state 7 and state
                    // 7 succeeded, item 3's exchanger is kept; an item whose state did not succeed
                    // is left out.
                    val exchangers = bonus.itemsAtDate.filter { item ->
                        login.targetLoginBonusItemsAtDate.any { it.loginBonusItemAtDateId == item.id && it.exchangeStateId in succeeded }
                    }.map { it.exchanger } + bonus.itemsByCount.filter { item ->
                        login.targetLoginBonusItemsByCount.any { it.loginBonusItemByCountId == item.id && it.exchangeStateId in succeeded }
                    }.map { it.exchanger }
                    // A bonus with no earned reward is neither announced nor shown.
                    if (exchangers.isEmpty()) continue
                    // Each destination table is announced once per bonus, so two point rewards in
                    // one bonus post a single PointEvent; other destination tables post nothing.
                    exchangers.map { it.exchangeDestination.contentTableName }.distinct().forEach {
                        when (it) {
                            DestinationContentTableName.Point -> EventBus.getDefault().post(PointEvent())
                            DestinationContentTableName.Coupon -> EventBus.getDefault().post(CouponAddedEvent())
                            DestinationContentTableName.Stamp -> EventBus.getDefault().post(StampEvent())
                            else -> {}
                        }
                    }
                    // There is one progress request per rewarded bonus, and the logged-in count
                    // falls back to 0 when no consumer login bonus comes back. With several
                    // bonuses these requests run side by side, so the popups can arrive in any
                    // order.
                    ApiClient.loginBonusService.getConsumerLoginBonus(bonus.id).request { progress ->
                        view.showLoginBonus(bonus, progress.consumerLoginBonus?.loggedInCount ?: 0, exchangers)
                    }
                }
            }
        }
    }
}
