/*
 * Sends join, authenticate or login requests through the injected service interfaces, running each
 * request on the io scheduler and delivering its outcome on the main thread. A successful response
 * is stored with accountManager.saveAccount before the Callback's onSuccess runs. A failed one
 * reaches onFailure and then handleError, which receives a lambda that repeats the same call with
 * the same arguments. Each request's Disposable stays in the shared compositeDisposable from
 * subscription until its outcome arrives, and the companion get() returns one lazily created
 * shared instance.
 */
package jp.tallevel.app.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateCustomApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.datamodel.Login
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager

/**
 * join / 認証 / login の各APIを呼び、結果のアカウントをローカルに保存するUtil
 */
class SeimsApiUtil(
    private val joinApi: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
    private val authenticateApi: AuthenticateCustomApi = ApiServiceFactory.createServiceFor(AuthenticateCustomApi::class.java),
    private val loginApi: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val accountManager: AccountManager = AccountManager.getInstance()
) {
    /**
     * Shared by all three calls: an entry is added in onSubscribe and removed with delete once the
     * request finishes, and delete drops it without disposing it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Result receiver for every call; loading defaults to false and its setter discards values, so
     * an implementor must override both for join's busy check to take effect.
     */
    interface Callback : ApiSingleReceiver {
        // loadingはデフォルトでfalseのまま、必要ならOverrideする
        override var loading: Boolean
            get() {
                return false
            }
            set(_) {}

        fun onSuccess()

        fun onFailure(error: MGReError)
    }

    /**
     * アカウントを作成して、ローカルに保存する
     */
    fun join(callback: Callback) {
        // Only join checks this flag, so with the default getter the request always goes ahead.
        if (callback.loading) return

        // subscribeOn moves the request onto the io scheduler wherever it sits in the chain, while
        // observeOn sends the observer's callbacks to the main thread.
        joinApi.join()
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Join, ApiResponse<Join>>(callback) {

                // Keeps this request's Disposable so the result handlers can remove exactly that
                // entry from the shared composite.
                private var subscription: Disposable? = null

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    compositeDisposable.add(disposable)
                    subscription = disposable
                }

                override fun onRequestSuccess(content: Join) {
                    subscription?.let { compositeDisposable.delete(it) }
                    // The account is saved before onSuccess, so the callback runs with the stored
                    // account already in place.
                    accountManager.saveAccount(content)
                    callback.onSuccess()
                }

                override fun onRequestError(error: MGReError) {
                    subscription?.let { compositeDisposable.delete(it) }
                    callback.onFailure(error)
                    // onFailure fires before handleError, and the lambda passed in calls join
                    // again with the same callback, so a retry passes the loading check again.
                    callback.handleError(error) { join(callback) }
                }
            })
    }

    /**
     * 認証APIを叩いて、結果をローカルに保存する
     */
    fun register(token: String, cardNo: String, favoriteStoreCode: String?, callback: Callback) {
        // The arguments go in positional order: token, card number, then the optional store code,
        // which may be null.
        val parameters = AuthenticateCustomApi.AuthenticateParameters(token, cardNo, favoriteStoreCode)
        authenticateApi.authenticate(parameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Authenticate, ApiResponse<Authenticate>>(callback) {

                private var subscription: Disposable? = null

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    compositeDisposable.add(disposable)
                    subscription = disposable
                }

                override fun onRequestSuccess(content: Authenticate) {
                    subscription?.let { compositeDisposable.delete(it) }
                    accountManager.saveAccount(content)
                    callback.onSuccess()
                }

                override fun onRequestError(error: MGReError) {
                    subscription?.let { compositeDisposable.delete(it) }
                    callback.onFailure(error)
                    // The retry lambda captures all four arguments, so a repeat sends the
                    // identical authentication request.
                    callback.handleError(error) { register(token, cardNo, favoriteStoreCode, callback) }
                }
            })
    }

    /**
     * login APIを叩いて、ローカルに保存する
     */
    fun login(token: String, cardNo: String, favoriteStoreCode: String?, callback: Callback) {
        // Named arguments map cardNo to code and favoriteStoreCode to storeCode, which stays
        // null when no store is chosen.
        val p = LoginApi.LoginParameters(
            code = cardNo,
            token = token,
            storeCode = favoriteStoreCode
        )
        loginApi.login(p)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Login, ApiResponse<Login>>(callback) {

                private var subscription: Disposable? = null

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    compositeDisposable.add(disposable)
                    subscription = disposable
                }

                override fun onRequestSuccess(content: Login) {
                    subscription?.let { compositeDisposable.delete(it) }
                    accountManager.saveAccount(content)
                    callback.onSuccess()
                }

                override fun onRequestError(error: MGReError) {
                    subscription?.let { compositeDisposable.delete(it) }
                    callback.onFailure(error)
                    // As in register, a retry resends the same login parameters and reuses the
                    // same callback.
                    callback.handleError(error) { login(token, cardNo, favoriteStoreCode, callback) }
                }
            })
    }

    companion object {

        private var instance: SeimsApiUtil? = null

        /**
         * シングルトンのインスタンスを返す
         */
        fun get(): SeimsApiUtil {
            // The unlocked read returns at once after creation; the check inside the lock stops
            // two threads that both saw null from each creating one: the first creates it, and the
            // second then finds it set.
            return instance ?: synchronized(this) {
                instance ?: SeimsApiUtil().also { instance = it }
            }
        }
    }
}
