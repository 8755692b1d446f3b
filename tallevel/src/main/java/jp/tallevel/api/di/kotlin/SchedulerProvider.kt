package jp.tallevel.api.di.kotlin

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests run on the I/O threads, answers arrive on the main thread.
 */
object SchedulerProvider : SchedulerProviderInterface {
    override fun io() = Schedulers.io()
    override fun mainThread() = AndroidSchedulers.mainThread()
}
