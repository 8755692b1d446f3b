/*
 * Sets the app up once per process: onCreate reads the Settings JSON from raw/settings into
 * AppConfig, then starts the API client, logging, Realm, a Picasso singleton on its own OkHttp
 * client, notification channels, the Pinpoint session tracker and the Stripe key, and last
 * compares this launch's version with the saved one. AppConfig.get() throws until set is called,
 * so the settings have to be read before any step that uses them, here the Stripe key. The
 * lifecycle helper is kept in a field so onTrimMemory can forward to it; it stays null until
 * setupLifeCycleHelper runs.
 */
package jp.zalnoria.roco

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import com.amazonaws.mobile.util.AbstractApplicationLifeCycleHelper
import com.orhanobut.logger.Logger
import com.google.gson.Gson
import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import com.stripe.android.PaymentConfiguration
import io.realm.Realm
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.Tls12SocketFactory
import jp.zalnoria.roco.util.DateParser
import jp.zalnoria.roco.manager.PushChannel
import jp.zalnoria.roco.define.AppVersionState
import jp.zalnoria.roco.util.AppPreferences
import jp.zalnoria.roco.util.DeviceUtil
import jp.zalnoria.roco.util.ErrorReporter
import jp.zalnoria.roco.util.PinpointTracker
import jp.zalnoria.roco.model.Settings
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

class MyApplication : MultiDexApplication() {

    private var lifeCycleHelper: AbstractApplicationLifeCycleHelper? = null

    /**
     * A flag that other code sets and reads through setReady and isReady; nothing in this class
     * changes it.
     */
    private var ready = false
    fun setReady(isReady: Boolean) {
        this.ready = isReady
    }

    fun isReady() = ready

    /*
     * Setup MultiDEX
     * セットアップ (Multi-Dex)
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files before onCreate, so classes kept in them can load.
        MultiDex.install(this)
    }

    /*
     * Application Lifecycle
     * アプリケーションライフサイクル
     */
    override fun onCreate() {

        super.onCreate()

        // Load Defaults
        // 設定の取得
        val res = this.getResources()
        val resStream = res.openRawResource(R.raw.settings)
        val reader = BufferedReader(InputStreamReader(resStream))
        val gson = Gson()
        // use closes the reader and the raw stream even when Gson throws, and a malformed file
        // makes onCreate throw.
        val settings = reader.use { gson.fromJson(it, Settings::class.java) }
        AppConfig.set(settings)

        // Setup ApiClient
        // APIクライアントのセットアップ
        ApiClient.create(applicationContext)


        // Setup Logger
        // ロガーのセットアップ
        Logger.init(getString(R.string.app_name)).logAdapter(ErrorReporter())

        Realm.init(applicationContext)
        // Setup Picasso
        // Picassoのセットアップ
        setupHttpClient()

        /*
         * Create Channels
         * 通知カテゴリー登録
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O, so older versions skip this; each
            // PushChannel.Channel value is registered once.
            for (type in PushChannel.Channel.values()) {
                PushChannel.Registrar.register(applicationContext, type)
            }
        }

        // Setup App Lifecycle Tracker
        // アプリケーションライフサイクルトラッカーのセットアップ
        setupLifeCycleHelper()

        // Reads the Stripe key from the settings loaded at the top of onCreate.
        PaymentConfiguration.init(
                AppConfig.get().getStripePublicKey()
        )

        // Runs last, after Logger is set up, because each version state is logged.
        checkAppVersion()
    }

    override fun onTrimMemory(level: Int) {
        // Important:
        // nullable.
        Logger.d("onTrimMemory $level", *arrayOf<Any>())
        // The helper gets each level before the framework's own handling.
        lifeCycleHelper?.handleOnTrimMemory(level)
        super.onTrimMemory(level)
    }

    private fun enableTls12(client: OkHttpClient.Builder): OkHttpClient.Builder {

        // Tls1.2でのhttp通信をカスタマイズする処理

        try {
            // Builds a TLS 1.2 context with the default key and trust managers (the nulls) and
            // wraps its socket factory in Tls12SocketFactory.
            val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            client.sslSocketFactory(Tls12SocketFactory(sslSocketFactory))

            val cs: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build()

            // Order of the specs: the TLS 1.2-only modern spec first, then COMPATIBLE_TLS and
            // CLEARTEXT, so hosts without TLS 1.2 and plain http URLs can still connect.
            val specs: MutableList<ConnectionSpec> = mutableListOf()
            specs.add(cs)
            specs.add(ConnectionSpec.COMPATIBLE_TLS)
            specs.add(ConnectionSpec.CLEARTEXT)

            client.connectionSpecs(specs)

        } catch (exc: Exception) {
            // On failure the builder is returned with whatever was set before the throw, and the
            // client is still built from it.
            Logger.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc)
        }

        return client
    }

    private fun setupHttpClient() {

        val builder = OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)

        // With the flag on, Picasso's downloads share a 100 MB OkHttp disk cache (104,857,600
        // bytes) in cacheDir/picasso-cache.
        if(FeatureFlags.isPicassoDiskCacheEnabled()) {
            // Picasso
            // cache設定
            val diskCacheSize = 100 * 1024 * 1024
            val cache = Cache(getPicassoCacheDir(), diskCacheSize.toLong())
            builder.cache(cache)
        }

        // Only KitKat (API 19) and older get the TLS 1.2 set-up; enableTls12 changes the builder
        // itself, so its return value is not needed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            builder.let { builder ->
                enableTls12(builder)
            }
        }

        val client = builder.build()
        val picasso = Picasso.Builder(this)
                .downloader(OkHttp3Downloader(client))

        /*
         * Cache Memory
         */
        if(FeatureFlags.isPicassoMemoryCacheEnabled()) {
            // The memory cache takes memoryCacheSize bytes, one fifth of the app's memory class.
            picasso.memoryCache(LruCache(this.memoryCacheSize))
        }

        // Picasso allows one singleton per process, set before Picasso is first used.
        Picasso.setSingletonInstance(picasso.build())
    }

    private fun getPicassoCacheDir(): File {

        val cache = File(this.cacheDir, "picasso-cache")
        // The result of mkdirs is not checked, and an existing folder is reused.
        if (!cache.exists()) {
            cache.mkdirs()
        }
        return cache
    }

    private val memoryCacheSize: Int
        get() {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // With android:largeHeap set, the larger memory class counts. Example: a memory class
            // of 192 gives 1024 * 1024 * 192 / 5 = 40,265,318 bytes, about 38 MB.
            val largeHeap = applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
            val memoryClass = if (largeHeap) am.largeMemoryClass else am.memoryClass
            return 1024 * 1024 * memoryClass / 5
        }

    private fun setupLifeCycleHelper() {
        lifeCycleHelper = object : AbstractApplicationLifeCycleHelper(this) {
            // Pinpoint sessions follow the app into the foreground and background, and only once
            // PinpointTracker has a manager.
            override fun applicationEnteredForeground() { PinpointTracker.run { if (currentManager() != null) startSession(this@MyApplication.applicationContext) } }
            override fun applicationEnteredBackground() { PinpointTracker.run { if (currentManager() != null) stopSession(this@MyApplication.applicationContext) } }
        }
    }

    private fun checkAppVersion() {

        // The version saved at the last launch, or null when none has been saved yet.
        val latestVersion  = AppPreferences.getSavedAppVersion(applicationContext)
        val versionState = resolveVersionState( latestVersion )

        when(versionState) {
            AppVersionState.Initial -> {
                Logger.d("AppVersionState: .Initial", *arrayOf<Any>())
            }
            AppVersionState.Same -> {
                Logger.d("AppVersionState: .Same", *arrayOf<Any>())
            }
            AppVersionState.Upgrated -> {

                // Upgrated only comes with a saved version, so the let only unwraps it for
                // onAppUpgraded, which gets the previous version name.
                latestVersion?.let {
                    Logger.d("AppVersionState: .Upgrated from $latestVersion", *arrayOf<Any>())
                    onAppUpgraded(it)
                }
            }
            AppVersionState.Downgrated -> {
                latestVersion?.let {
                    Logger.d("AppVersionState: .Downgrated from $latestVersion", *arrayOf<Any>())
                }
            }
        }

        // Saves the current version whatever the state, so the next launch compares against this
        // one.
        AppPreferences.saveAppVersion(applicationContext)
    }

    @SuppressLint("StaticFieldLeak")
    private fun onAppUpgraded(appVersionAtLastLaunch: String) {
    }

    private fun resolveVersionState( latestVersion :String?  ) :AppVersionState {

        // Compares the saved version with the installed version name: Same when equal, Upgrated
        // when the saved one is older, Downgrated otherwise; with nothing saved the let is skipped
        // and the result is Initial.
        latestVersion?.let { latest -> DeviceUtil.getVersionName().let { current ->

                if (DateParser.isSameVersion(latest, current)) {
                    return AppVersionState.Same
                } else if (DateParser.isOlderVersion(latest, current)) {
                    return AppVersionState.Upgrated
                } else {
                    return AppVersionState.Downgrated
                }
            }
        }

        return AppVersionState.Initial
    }
}
