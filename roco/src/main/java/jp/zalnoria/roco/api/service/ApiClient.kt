/*
 * create must run before any service or baseUrl is read, because both are lateinit and throw until
 * they are set. MyApplication calls it in onCreate. create reads the base URL from raw/settings
 * unless one is passed. Each service getter asks the current Retrofit for a new proxy. Responses
 * are parsed with a fixed date pattern, and callbacks are posted to the main looper.
 */
package jp.zalnoria.roco.api.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.InputStreamReader
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.model.BffConfiguration
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API's services on one Retrofit, whose base URL is the BaseUrl of raw/settings. Responses are handed
 * to the main thread.
 */
object ApiClient {
    /**
     * IdProvider.getBaseUrl builds the static web page URL from this value. The private setter
     * leaves create as the only writer.
     */
    lateinit var baseUrl: String
        private set
    /**
     * Each call to create replaces this whole Retrofit instance. Services fetched earlier stay
     * bound to the old one.
     */
    private lateinit var retrofit: Retrofit

    @JvmStatic
    @JvmOverloads
    fun create(context: Context, baseUrl: String = readConfiguration(context).baseUrl) {
        this.baseUrl = baseUrl
        // The XXX pattern takes an ISO 8601 offset such as +09:00 or Z. A date string without an
        // offset fails to parse.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").create()
        // This uses a default OkHttpClient that is separate from Picasso's client in
        // MyApplication. That client's disk cache and TLS 1.2 setup do not apply to API calls.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Reads the same raw/settings file as MyApplication but into BffConfiguration. The use block
     * closes the stream even when parsing throws.
     */
    fun readConfiguration(context: Context): BffConfiguration =
        InputStreamReader(context.resources.openRawResource(R.raw.settings)).use { Gson().fromJson(it, BffConfiguration::class.java) }

    /**
     * Every getter below builds a new service proxy on each access. Keep one in a local variable
     * when making several calls.
     */
    val checkinService: ApiCheckinService get() = retrofit.create(ApiCheckinService::class.java)
    val consumerService: ApiConsumerService get() = retrofit.create(ApiConsumerService::class.java)
    val couponService: ApiCouponService get() = retrofit.create(ApiCouponService::class.java)
    val exchangeService: ApiExchangeService get() = retrofit.create(ApiExchangeService::class.java)
    val feedService: ApiFeedService get() = retrofit.create(ApiFeedService::class.java)
    val geofenceService: ApiGeofenceService get() = retrofit.create(ApiGeofenceService::class.java)
    val leafletService: ApiLeafletService get() = retrofit.create(ApiLeafletService::class.java)
    val loginBonusService: ApiLoginBonusService get() = retrofit.create(ApiLoginBonusService::class.java)
    val merchandiseService: ApiMerchandiseService get() = retrofit.create(ApiMerchandiseService::class.java)
    val messageService: ApiMessageService get() = retrofit.create(ApiMessageService::class.java)
    val mileageService: ApiMileageService get() = retrofit.create(ApiMileageService::class.java)
    val paymentService: ApiPaymentService get() = retrofit.create(ApiPaymentService::class.java)
    val quizService: ApiQuizService get() = retrofit.create(ApiQuizService::class.java)
    val rankService: ApiRankService get() = retrofit.create(ApiRankService::class.java)
    val shopService: ApiShopService get() = retrofit.create(ApiShopService::class.java)
    val stampService: ApiStampService get() = retrofit.create(ApiStampService::class.java)
    val statusService: ApiStatusService get() = retrofit.create(ApiStatusService::class.java)
}
