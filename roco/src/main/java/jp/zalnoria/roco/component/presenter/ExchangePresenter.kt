package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request
import jp.zalnoria.roco.component.view.ExchangeView
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.define.SourceContentTableName
import jp.zalnoria.roco.model.Exchanger

/**
 * Exchanges a reward and tells the detail screen how it went: the reward as it now stands, or why it was refused.
 */
class ExchangePresenter(private val view: ExchangeView) {

    /** [mileageId] or [stampSpaceId] names the point program or stamp card whose balance the screen shows. */
    fun exchange(exchanger: Exchanger, mileageId: Long?, stampSpaceId: Long?) {
        ApiClient.exchangeService.postExchanger(exchanger.id).request({ error ->
            view.hideProgress()
            when (error?.code) {
                ApiErrorCode.OutOfApplicationTerm -> view.showOutOfTermAlert()
                ApiErrorCode.ExchangeGlobalLimitReached -> view.showGlobalLimitReached()
                ApiErrorCode.ExchangeConsumerLimitReached -> view.showConsumerLimitReached()
                ApiErrorCode.StampCardLimitCountReached -> view.showStampCardLimitReached()
                ApiErrorCode.StampLimitCountReached -> view.showStampLimitReached()
                ApiErrorCode.InsufficientPoints -> view.showPointInsufficientAlert()
                ApiErrorCode.InsufficientStamps -> view.showStampInsufficientAlert()
                else -> {}
            }
        }) {
            ApiClient.exchangeService.getExchanger(exchanger.id).request({ succeeded(exchanger, mileageId, stampSpaceId) }) {
                succeeded(it.exchanger ?: exchanger, mileageId, stampSpaceId)
            }
        }
    }

    private fun succeeded(exchanger: Exchanger, mileageId: Long?, stampSpaceId: Long?) {
        loadBalance(listOf(exchanger), mileageId, stampSpaceId) {
            view.bindExchanger(exchanger)
            view.hideProgress()
            view.onExchangeSucceeded()
        }
    }

    companion object {
        /**
         * Sets what each reward needs and what the consumer holds of its source: the program's points, or the card's
         * stamps (all of them for a checkpoint, the unused ones else); then [done].
         */
        fun loadBalance(exchangers: List<Exchanger>, mileageId: Long?, stampCardId: Long?, done: () -> Unit) {
            exchangers.forEach { it.neededAmount = it.exchangeSource?.amount ?: 0 }
            when {
                mileageId != null -> ApiClient.mileageService.getPointTotalBalance(mileageId).request({ done() }) { response ->
                    exchangers.forEach { it.balance = response.totalBalance?.balance ?: 0 }
                    done()
                }
                stampCardId != null -> ApiClient.stampService.getConsumerStampCard(stampCardId).request({ done() }) { response ->
                    val card = response.consumerStampCard
                    exchangers.forEach {
                        it.balance = if (it.exchangeSource?.contentTableName == SourceContentTableName.StampCardCheckpoint) {
                            card?.getAllStamps()?.size ?: 0
                        } else {
                            card?.unusedStamps?.size ?: 0
                        }
                    }
                    done()
                }
                else -> done()
            }
        }
    }
}
