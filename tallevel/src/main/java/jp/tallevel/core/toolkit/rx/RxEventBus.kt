package jp.tallevel.core.toolkit.rx

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide events: whoever subscribes to a type receives the events of that type posted after.
 */
object RxEventBus {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> toFlowable(type: Class<T>): Flowable<T> =
        bus.ofType(type).toFlowable(BackpressureStrategy.BUFFER)
}
