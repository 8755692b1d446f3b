/*
 * Builds the intents attached to offer notifications and handles the broadcasts they send. The
 * static helpers put the SSBPOfferData parcelable under EXTRA_DATA with a tap or swipe action. The
 * activity variants target the app's launch activity, and the others target this receiver.
 * onReceive reads the action and offer, pre-fills an analytics builder from the offer and posts a
 * swipeout or tap event through SSBPAnalyticsManager. On a tap it also cancels the notification
 * and starts the launch activity and then the offer's own intent.
 */
package jp.dormelix.ssbp.lite.analytics;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.HashMap;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOfferData;

public class SSBPNotificationReceiver extends BroadcastReceiver {

	private static final String TAG = SSBPNotificationReceiver.class.getSimpleName();


	/**
	 * These action strings must match between the helpers that set them and the switch in
	 * onReceive.
	 */
	public static final String REMOVE_BY_SWIPE_NOTIFICATION_ACTION = "jp.dormelix.ssbp.REMOVE_BY_SWIPE_NOTIFICATION";
	public static final String TAB_NOTIFICATION_ACTION = "jp.dormelix.ssbp.TAB_NOTIFICATION";
	private static final String EXTRA_CALL_BACK = "EXTRA_CALL_BACK";
	public static final String EXTRA_DATA = "EXTRA_DATA";

	public static final String TAB_NOTIFICATION_COUPON_ACTION = "jp.dormelix.ssbp.TAB_NOTIFICATION_COUPON_ACTION";




	/**
	 * Opens the launch activity directly with the tap action and the offer. A notification using
	 * this intent does not pass through onReceive, so no tap event is posted from here.
	 */
	public static PendingIntent getActivityPendingIntent(Context context, int requestCode, int flag, final SSBPOfferData offer) {
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launchIntent.setAction(TAB_NOTIFICATION_ACTION);
		launchIntent.putExtra(EXTRA_DATA, offer);

		return PendingIntent.getActivity(
				context,
				requestCode,
				launchIntent,
				flag
		);
	}

	/**
	 * Returns a plain Intent to this receiver for the caller to wrap; a broadcast built from it
	 * leads to the tap branch of onReceive.
	 */
	public static Intent getTapIntent(Context context, final SSBPOfferData offer) {
		Intent intent = new Intent(context, SSBPNotificationReceiver.class);
		intent.setAction(TAB_NOTIFICATION_ACTION);
		intent.putExtra(EXTRA_DATA, offer);
		return intent;
	}

	/**
	 * Android treats PendingIntents that differ only in extras as the same, so callers tell offers
	 * apart by requestCode or flag.
	 */
	public static PendingIntent getDeletePendingIntent(Context context, int requestCode, int flag, final SSBPOfferData offer) {
		Intent intent = new Intent(context, SSBPNotificationReceiver.class);
		intent.setAction(REMOVE_BY_SWIPE_NOTIFICATION_ACTION);
		intent.putExtra(EXTRA_DATA, offer);
		return PendingIntent.getBroadcast(
				context,
				requestCode,
				intent,
				flag
		);
	}

	/**
	 * Carries only the coupon action and no offer.
	 */
	public static PendingIntent getCouponPendingIntern(Context context, int requestCode, int flag) {
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launchIntent.setAction(TAB_NOTIFICATION_COUPON_ACTION);

		return PendingIntent.getActivity(
				context,
				requestCode,
				launchIntent,
				flag
		);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or action is ignored before any analytics instance or builder is created.
		if (intent != null) {
			String sAction = intent.getAction();
			if (sAction == null) {
				return;
			}

			SSBPAnalyticsManager instance = SSBPAnalyticsManager.getInstance(context);

			// The offer may be missing; then the builder holds only what setAction adds below.
			SSBPOfferData offer = intent.getParcelableExtra(EXTRA_DATA);
			Intent offerIntent;


			SSBPAnalyticsData.Builder builder = new SSBPAnalyticsData.Builder();
			if(offer != null) {
				offerIntent = offer.getOfferIntent(context);

				builder.setMessageId(offer.offerId)
						.setType(SSBPAnalyticsManager.getTypeByOffer(offer))
						.setReceivedAt(offer.receivedAt)
						.setLogCpnSendId(offer.logCpnSendId)
						.setLogAreaCpnSendId(offer.logAreaCpnSendId);

			}else {
				// Without an offer, offerIntent is an empty Intent, and starting it happens inside
				// the try block of the tap branch.
				offerIntent = new Intent();
			}

			switch (sAction) {
				case REMOVE_BY_SWIPE_NOTIFICATION_ACTION: {
					Gson gson = new Gson();
					// Gson writes a null offer as "null", so the log line works with or without
					// data.
					String sJson = gson.toJson(offer);

					LogUtil.d(String.format("[%s],[%s],[Data=%s]",
							TAG, "REMOVE_BY_SWIPE_ACTION", sJson));

					builder.setAction(SSBPAnalyticsManager.ANALYTICS_ACTION_SWIPEOUT);
					instance.postEvent(builder);

					break;
				}

				case TAB_NOTIFICATION_ACTION: {
					Gson gson = new Gson();
					String sJson = gson.toJson(offer);

					LogUtil.d(String.format("[%s],[%s],[Data=%s]",
							TAG, "TAB_ACTION", sJson));

					// A tap event is posted and the notification cancelled only when an offer is
					// present; the activities below start in both cases.
					if (offer != null) {
						builder.setAction(SSBPAnalyticsManager.ANALYTICS_ACTION_TAP)
								.setParams(new HashMap<String, String>(){{
									if(offer.hasVideo()) {
										put("url", offer.videoUrl);
									}else {
										switch (offer.type) {
											case "url":
												put("url", offer.url);
												break;
											case "dlink":
												put("dlink", offer.url);
												break;
										}
									}

								}});
						instance.postEvent(builder);

						NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						// Cancels the notification the offer was shown with, since a broadcast tap
						// does not auto-dismiss it here.
						manager.cancel(offer.showByNotificationId);
					}

					// The launch activity starts first, so the offer's intent opens on top of it;
					// a failure in either start is logged and the broadcast ends normally.
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					try {
						if (launchIntent != null) {
							context.startActivity(launchIntent);
						}
						if (offerIntent != null) {
							context.startActivity(offerIntent);
						}
					} catch (Exception e) {
						LogUtil.rawE(TAG,"TAB_NOTIFICATION_ACTION - error:", e);
					}

					break;
				}

				default: {
					// Any other action, including the coupon action, only logs a message.
					LogUtil.d(String.format("[%s],[%s]",
							TAG, "Fire with not action"));
				}
			}
		}
	}
}
