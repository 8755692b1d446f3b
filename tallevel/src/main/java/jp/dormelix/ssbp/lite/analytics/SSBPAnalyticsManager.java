/*
 * Singleton that sends analytics events such as offer taps and swipe-outs to the server's
 * activity-log endpoint. getInstance creates it lazily with double-checked locking on a volatile
 * field; the Context passed on later calls is ignored. postEvent reads the host, app key,
 * decrypted secret key, idfa and device id from SSBPCache and completes the caller's builder with
 * them and the current UTC time. It then serialises the result through Gson into a JSONObject and
 * posts it with SSBPNetUtility. Responses and errors are only logged; nothing is returned or
 * retried. getTypeByOffer and parseInt classify an offer by its send ids.
 */
package jp.dormelix.ssbp.lite.analytics;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;

import jp.dormelix.ssbp.core.SSBPNetUtility;
import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.cache.SSBPCache;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.response.BaseResponse;

import org.json.JSONObject;

public class SSBPAnalyticsManager implements ISSBPAnalytics {
	private static final String TAG = SSBPAnalyticsManager.class.getSimpleName();
	/**
	 * シングルトンインスタンス
	 */
	private static volatile SSBPAnalyticsManager instance = null;
	/**
	 * Values sent as the event type; getTypeByOffer returns either of the first two, or unknown.
	 */
	public static final String ANALYTICS_TYPE_OFFER = "offer";
	public static final String ANALYTICS_TYPE_AREA_OFFER = "area_offer";
	public static final String ANALYTICS_TYPE_ADS = "ads";
	public static final String ANALYTICS_TYPE_UNKNOWN = "unknown";
	
	
	/**
	 * Values sent as the event action; SSBPNotificationReceiver uses tap and swipeout.
	 */
	public static final String ANALYTICS_ACTION_SHOW = "show";
	public static final String ANALYTICS_ACTION_TAP = "tap";
	public static final String ANALYTICS_ACTION_CLOSE = "close";
	public static final String ANALYTICS_ACTION_SWIPEOUT = "swipeout";

	private SSBPNetUtility mSSBPNetUtility;
	private SSBPCache mSSBPCache;
	/**
	 * Holds the application context, never an Activity, so the long-lived singleton does not keep
	 * a screen alive.
	 */
	private final WeakReference<Context> mWeakContext;

	public static SSBPAnalyticsManager getInstance(Context context) {
		if (instance == null) {
			synchronized (SSBPAnalyticsManager.class) {
				if (instance == null) {
					// Only the first caller's context and the current SSBPNetUtility and SSBPCache
					// instances are captured; they are never replaced afterwards.
					instance = new SSBPAnalyticsManager(
							context,
							SSBPNetUtility.getInstance(),
							SSBPCache.getInstance(context));
				}
			}
		}
		return instance;
	}

	private SSBPAnalyticsManager(Context context, SSBPNetUtility utility, SSBPCache cache) {
		this(context);

		this.mSSBPNetUtility = utility;
		this.mSSBPCache = cache;
	}

	private SSBPAnalyticsManager(Context context) {
		this.mWeakContext = new WeakReference<>(context.getApplicationContext());
	}


	@Override
	public void postEvent(SSBPAnalyticsData.Builder builder) {

		// With no cached host, the default "" leaves sPath as the bare endpoint.
		String sBaseUrl = mSSBPCache.getString("csv_config:host", "");
		String sEndpoint = SSBPApiService.ENDPOINT_APP_ACTIVITY_LOGS;
		String sPath = sBaseUrl + sEndpoint;

		String sAppkey = mSSBPCache.getString("csv_config:app_key", "");
		String sSecretKey = mSSBPCache.getDecrypt("csv_config:secret_key");
		String sIfda = mSSBPCache.getString("_config:idfa", "");
		String sDeviceId = mSSBPCache.getString("ssbp:device_id", "");


		// These setters run after the caller's own ones, so the authentication, device and
		// receivedAt values set here are applied last.
		SSBPAnalyticsData data = builder
				.setAppAuthenticate(sAppkey, sSecretKey, sIfda)
				.setDeviceInfo(sDeviceId, 2)
				.setReceivedAt(SSBPUtility.makeUTCDateToString(new Date()))
				.build();


		try {
			// The object goes through Gson into a JSON string and then into a JSONObject, because
			// postJson takes a JSONObject body.
			JSONObject jsBody = new JSONObject(SSBPUtility.getGson().toJson(data));
			LogUtil.printJsonRequest("POST", sEndpoint, jsBody);

			this.mSSBPNetUtility.postJson(
					mWeakContext.get(),
					sPath,
					jsBody,
					response -> LogUtil.printJsonResponse("POST", sEndpoint, response),
					error -> {
						// When the server sent a body, it is parsed as a BaseResponse to log its
						// code and message. A body that fails to parse falls back to the Volley
						// error message.
						if(error.networkResponse != null && error.networkResponse.data != null) {
							String errorBody = new String(error.networkResponse.data);
							BaseResponse errorRes = null;
							try {
								errorRes = SSBPUtility.getGson().fromJson(errorBody, BaseResponse.class);
							} catch (Exception e) {
								errorRes = null;
							}
							if (errorRes != null) {
								LogUtil.printResponseError("POST", sEndpoint,
										String.format("[ErrorCode=%s],[ErrorMessage=%s]", errorRes.getResultCode(), errorRes.getResultMess()));
							} else {
								LogUtil.printResponseError("POST", sEndpoint, error.getMessage());
							}
						}else {
							LogUtil.printResponseError("POST", sEndpoint, error.getMessage());
						}
					});
		} catch (Exception ex) {
			// Failures while building the JSON or calling postJson are logged and swallowed, so
			// postEvent never throws them.
			LogUtil.printResponseError("POST", sEndpoint, ex.getMessage());
		}
	}



	/**
	 * The coupon send id has priority. For example, logCpnSendId "12" with logAreaCpnSendId "5"
	 * yields offer; "0" and "5" yield area_offer; "" and "abc" both parse to 0 and yield unknown.
	 */
	public static String getTypeByOffer(SSBPOfferData offer) {

		int iCPNSendId = parseInt(offer.logCpnSendId);
		int iLogAreaCpnSendId = parseInt(offer.logAreaCpnSendId);


		if (iCPNSendId > 0) {
			return ANALYTICS_TYPE_OFFER;
		}else if (iLogAreaCpnSendId > 0) {
			return ANALYTICS_TYPE_AREA_OFFER;
		}
		return ANALYTICS_TYPE_UNKNOWN;
	}

	/**
	 * Returns 0 for null, empty, non-numeric or out-of-range input, for example "3000000000", so
	 * callers cannot tell these cases apart from a real 0.
	 */
	public static int parseInt(String sInt) {
		if (sInt != null && sInt.length() > 0) {
			try {
				return Integer.parseInt(sInt);
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}return 0;
	}
}
