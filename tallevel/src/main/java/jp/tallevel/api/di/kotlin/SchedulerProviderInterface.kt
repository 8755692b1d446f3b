/*
 * Supplies I/O and main-thread RxJava schedulers behind a replaceable interface.
 */
package jp.tallevel.api.di.kotlin

import io.reactivex.Scheduler

interface SchedulerProviderInterface {
    fun io(): Scheduler
    fun mainThread(): Scheduler
}
