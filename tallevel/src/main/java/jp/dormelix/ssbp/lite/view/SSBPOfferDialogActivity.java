/*
 * Shows an offer as a non-cancelable Material alert dialog with Ok and Cancel buttons. onCreate
 * and onNewIntent pass the intent to processIntent, which shows a dialog and posts a "show" event
 * unless the activity is being recreated from saved state. Ok posts "tap" with the offer's target,
 * tries to start the offer's intent and finishes. Cancel posts "close" and finishes. Created
 * dialogs are kept so onDestroy can dismiss them, and the popup flag and queue are handled the
 * same way as on the video screen.
 */
package jp.dormelix.ssbp.lite.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.lite.SSBPOfferManager;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsData;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsManager;
import jp.dormelix.ssbp.sdk.R;

/**
 * Dialog will display when Popup Enter.
 */
public class SSBPOfferDialogActivity extends FragmentActivity {

    public static final String INTENT_EXTRA_OFFER_DATA = "intent_extra_offer_data";
    private static final String TAG = "SSBPOfferDialogActivity";

    private SSBPOfferData mOfferData;
    /**
     * Holds every dialog created here, including ones from onNewIntent, so each new intent stacks
     * another dialog.
     */
    private final List<AlertDialog> mDialogs = new ArrayList<>();
    private boolean mRestoring;

    /**
     * Get Intent object.
     * Use to create a Intent when start this Activity
     */
    public static Intent getIntent(Context ctx, SSBPOfferData offerData) {
        Intent actIntent = new Intent(ctx, SSBPOfferDialogActivity.class);
        actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actIntent.putExtra(INTENT_EXTRA_OFFER_DATA, offerData);
        return actIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        // Recreation from saved state, such as after rotation, skips the "show" event so it is not
        // counted twice. The flag is reset so later onNewIntent calls still post it.
        mRestoring = savedInstanceState != null;
        processIntent(getIntent());
        mRestoring = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    private void processIntent(Intent aIntent) {
        // A null intent or a missing offer extra closes the screen without posting analytics.
        if (aIntent == null) {
            finish();
            return;
        }

        mOfferData = aIntent.getParcelableExtra(INTENT_EXTRA_OFFER_DATA);
        if (mOfferData == null) {
            finish();
            return;
        }

        createOfferDialog(mOfferData);

        if (!mRestoring) {
            analytics(new SSBPAnalyticsData.Builder().setAction("show"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SSBPOfferManager.setOfferPopupDisplayStatus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        SSBPOfferManager.setOfferPopupDisplayStatus(false);
    }

    @Override
    public void onDestroy() {
        SSBPOfferManager.processQueueIfExisted();

        // Dismissing the dialogs before the activity is destroyed keeps their windows from
        // outliving it.
        for (AlertDialog d : mDialogs) {
            d.dismiss();
        }
        mDialogs.clear();

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition is applied on every finish path, including the button handlers.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void createOfferDialog(SSBPOfferData offerData) {
        android.app.AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);

        builder.setTitle(offerData.title)
                .setCancelable(false)
                .setMessage(offerData.desc)
                .setPositiveButton("Ok", (di, i) -> {
                    // A later intent may have replaced mOfferData, so each button restores the
                    // offer of its own dialog before analytics reads it.
                    mOfferData = offerData;
                    analytics(new SSBPAnalyticsData.Builder()
                            .setAction("tap")
                            .setParams(new HashMap<String, String>() {
                        {
                            // Video offers report their video URL under "url". Other offers report
                            // their url under "url" or "dlink" by type, and any other type sends
                            // empty params.
                            if (mOfferData.hasVideo()) {
                                put("url", mOfferData.videoUrl);
                            } else {
                                switch (mOfferData.type) {
                                    case "url":
                                        put("url", mOfferData.url);
                                        break;
                                    case "dlink":
                                        put("dlink", mOfferData.url);
                                        break;
                                }
                            }
                        }
                    }));
                    Intent newIntent = offerData.getOfferIntent(this);
                    if (newIntent != null) {
                        try {
                            startActivity(newIntent);
                        } catch (Exception e) {
                            LogUtil.rawE(TAG, "createOfferDialog - error:", e);
                        }
                    }
                    finish();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    mOfferData = offerData;
                    analytics(new SSBPAnalyticsData.Builder().setAction("close"));
                    finish();
                });
        AlertDialog dialog = builder.create();
        mDialogs.add(dialog);
        dialog.show();
    }

    private void analytics(SSBPAnalyticsData.Builder builder) {
        SSBPAnalyticsManager.getInstance(this)
                .postEvent(builder.setType(SSBPAnalyticsManager.getTypeByOffer(mOfferData))
                        .setMessageId(mOfferData.offerId)
                        .setReceivedAt(mOfferData.receivedAt)
                        .setLogCpnSendId(mOfferData.logCpnSendId)
                        .setLogAreaCpnSendId(mOfferData.logAreaCpnSendId));
    }
}
