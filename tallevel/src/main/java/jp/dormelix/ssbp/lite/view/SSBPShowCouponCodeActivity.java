/*
 * Shows a coupon for redemption as a barcode image, a text code or a web page, chosen by the
 * coupon's use type, inside a card that closes when the surrounding area or a close control is
 * tapped. The launch intent carries SSBPCouponData built from an SSBPCoupon. processIntent reads
 * it, reveals the matching section and, for coupons with a use limit of 0, hides the use buttons.
 * A use button marks a coupon whose use limit is 1 as used in the local repository, posts a USED
 * coupon log and closes. On every resume the button colours are refreshed for the current night
 * mode, and the popup reports its visibility to SSBPOfferManager.
 */
package jp.dormelix.ssbp.lite.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.core.model.SSBPCouponData;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.request.AddCouponLogRequest;
import jp.dormelix.ssbp.lite.SSBPCouponViewManager;
import jp.dormelix.ssbp.lite.SSBPManager;
import jp.dormelix.ssbp.lite.SSBPOfferManager;
import jp.dormelix.ssbp.lite.inject.Injector;
import jp.dormelix.ssbp.sdk.R;

/**
 * This activity shows coupon code
 */
public class SSBPShowCouponCodeActivity extends FragmentActivity {

    public static final String TAG = SSBPShowCouponCodeActivity.class.getSimpleName();

    /**
     * Key for the parcelable coupon data written by getIntent and read by processIntent.
     */
    private static final String EXTRA_DATA = "intent_extra_coupon_data";

    /**
     * Defaults to BARCODE. A use type other than 0, 1 or 2 leaves the current value in place.
     */
    private TypeCode typeCode = TypeCode.BARCODE;
    private WebView mWebView;
    private ViewGroup rlMain;
    /**
     * Button colours chosen by enableDarkMode or disableDarkMode; they stay null until
     * onChangeDarkmode runs on resume.
     */
    private Integer buttonPrimaryColor;
    private Integer buttonPrimaryTextColor;
    private Integer buttonSecondaryColor;
    private Integer buttonSecondaryTextColor;
    private SSBPCouponData mCouponData;

    public enum TypeCode {
        BARCODE,
        COUPON_CODE,
        URL
    }

    /**
     * Copies the coupon into parcelable SSBPCouponData and starts in a new task so that
     * non-activity contexts can launch it.
     */
    public static Intent getIntent(Context context, SSBPCoupon coupon) {
        Intent intent = new Intent();
        intent.setClass(context, SSBPShowCouponCodeActivity.class);
        SSBPCouponData couponData = new SSBPCouponData();
        couponData.parseFromCoupon(coupon);

        intent.putExtra(EXTRA_DATA, couponData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_coupon_code_view);
        rlMain = findViewById(R.id.rlMain);
        mWebView = findViewById(R.id.sdk_webview);
        LinearLayout llCloseBarCode = findViewById(R.id.sdk_ll_close_barcode);
        LinearLayout llCloseCouponCode = findViewById(R.id.sdk_ll_close_coupon_code);
        LinearLayout llCloseURL = findViewById(R.id.sdk_ll_close);
        Button btnBarCodeUnusedAndCLose = findViewById(R.id.btnBarCodeUnusedAndCLose);
        Button btnCouponCodeUnusedAndClose = findViewById(R.id.btnCouponCodeUnusedAndClose);
        Button btnBarCodeUseAndCLose = findViewById(R.id.btnBarCodeUseAndCLose);
        Button btnCouponCodeUseAndClose = findViewById(R.id.btnCouponCodeUseAndClose);
        // Shared by every close control and both unused buttons: it closes without logging
        // anything.
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        View.OnClickListener onclickUse = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a coupon with a use limit of 1 is marked used locally; the USED log below
                // is posted for every coupon.
                if(mCouponData.getUseLimit() == 1){
                    updateUsedCoupon(mCouponData.getCouponId());
                }
                SSBPCoupon coupon = new SSBPCoupon();
                coupon.setCouponId(mCouponData.getCouponId());
                // The log response is only printed, and the popup closes without waiting for it.
                SSBPManager.getInstance(getBaseContext()).addLogCoupon(coupon, AddCouponLogRequest.ActionType.USED, response -> {
                    LogUtil.printJsonResponse("POST", SSBPApiService.ENDPOINT_ADD_COUPON_LOG, new Gson().toJson(response));
                });

                finish();
            }
        };

        // Gives the direct children of rlMain a listener that does nothing, so taps on the card's
        // content are consumed there instead of reaching rlMain, whose listener closes the popup.
        View.OnClickListener blankClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //no-op
            }
        };

        // Runs before the real listeners are attached, so any close control that is itself a
        // direct child ends up with its close listener, not the blank one.
        int childCount = rlMain.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rlMain.getChildAt(i);
            view.setOnClickListener(blankClick);
        }


        llCloseBarCode.setOnClickListener(onclick);
        llCloseCouponCode.setOnClickListener(onclick);
        btnBarCodeUnusedAndCLose.setOnClickListener(onclick);
        btnCouponCodeUnusedAndClose.setOnClickListener(onclick);
        llCloseURL.setOnClickListener(onclick);
        // Taps on rlMain's own area, outside its children, close the popup.
        rlMain.setOnClickListener(onclick);
        btnBarCodeUseAndCLose.setOnClickListener(onclickUse);
        btnCouponCodeUseAndClose.setOnClickListener(onclickUse);


        // Listeners are wired before this check; a missing intent closes the popup without showing
        // any code.
        Intent intent = getIntent();
        if (intent == null) {
            // invalid intent
            finish();
            return;
        }

        processIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Button colours are recomputed from the current night mode on every resume.
        onChangeDarkmode(this);
        SSBPOfferManager.setOfferPopupDisplayStatus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        SSBPOfferManager.setOfferPopupDisplayStatus(false);
    }

    @Override
    public void onDestroy() {
        // Lets the offer manager continue with any queued offer once this popup goes away.
        SSBPOfferManager.processQueueIfExisted();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new coupon delivered to the running instance is shown in the same layout.
        processIntent(intent);
    }

    /**
     * Process intent data (init views and actions)
     *
     * @param intent intent carrying the coupon data
     */
    private void processIntent(Intent intent) {
        // An intent without the coupon extra closes the popup at once.
        mCouponData = intent.getParcelableExtra(EXTRA_DATA);

        if (mCouponData == null) {
            finish();
            return;
        }

        String stringValue = mCouponData.getUseValue();

        // Use type 0 is a text code, 1 is a barcode image and 2 is a web page.
        switch (mCouponData.getUseType()) {
            case 0:
                typeCode = TypeCode.COUPON_CODE;
                break;
            case 1:
                typeCode = TypeCode.BARCODE;
                break;
            case 2:
                typeCode = TypeCode.URL;
                break;
        }

        switch (typeCode) {
            case COUPON_CODE:
                findViewById(R.id.ll_coupon_code).setVisibility(View.VISIBLE);
                findViewById(R.id.sdk_ll_close_coupon_code).setVisibility(View.VISIBLE);
                findViewById(R.id.ct_coupon_code).setVisibility(View.VISIBLE);
                TextView tvCodeText = findViewById(R.id.tv_coupon_code);
                tvCodeText.setText(stringValue);
                break;

            case BARCODE:
                findViewById(R.id.ll_barcode).setVisibility(View.VISIBLE);
                findViewById(R.id.sdk_ll_close_barcode).setVisibility(View.VISIBLE);
                findViewById(R.id.imBarcode).setVisibility(View.VISIBLE);
                ImageView imageView = findViewById(R.id.imBarcode);
                // The use value is passed to Glide as the image source, scaled to fit inside the
                // view, with a cross-fade.
                Glide.with(this)
                        .load(stringValue)
                        .centerInside()
                        .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                break;
            case URL:
                findViewById(R.id.sdk_webview).setVisibility(View.VISIBLE);
                findViewById(R.id.sdk_ll_close).setVisibility(View.VISIBLE);
                // Only a non-null value accepted by SSBPUtility.isValidURL is loaded; otherwise
                // the WebView is shown empty.
                if (stringValue != null && SSBPUtility.isValidURL(stringValue)) {
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.loadUrl(stringValue);
                    // Loading the URL in the same view and returning true keeps followed links
                    // inside the WebView instead of handing them to another app.
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                }
                break;
            
        }

        // A use limit of 0 leaves only the close action: the use buttons go away, the code
        // sections get extra padding and the remaining buttons are relabelled. Example at 480 dpi:
        // 10, 40 and 30 dp become 30, 120 and 90 pixels.
        if(mCouponData.getUseLimit() == 0){
            findViewById(R.id.btnBarCodeUseAndCLose).setVisibility(View.GONE);
            findViewById(R.id.btnCouponCodeUseAndClose).setVisibility(View.GONE);
            int paddingHorizontal = toPx(this,10);
            int paddingTop = toPx(this,40);
            int paddingBottom = toPx(this,30);

            findViewById(R.id.ll_barcode).setPadding(paddingHorizontal,paddingTop,paddingHorizontal,paddingBottom);
            findViewById(R.id.ll_coupon_code).setPadding(paddingHorizontal,paddingTop,paddingHorizontal,paddingBottom);

            TextView btnBarCodeUnusedAndCLose = findViewById(R.id.btnBarCodeUnusedAndCLose);
            TextView btnCouponCodeUnusedAndClose = findViewById(R.id.btnCouponCodeUnusedAndClose);
            btnBarCodeUnusedAndCLose.setText(getResources().getString(R.string.sdk_coupon_lost_title));
            btnCouponCodeUnusedAndClose.setText(getResources().getString(R.string.sdk_coupon_lost_title));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade animation replaces the default exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and only closes the popup when there is nothing
        // to go back to.
        if (mWebView.canGoBack())
            mWebView.goBack();
        else {
            super.onBackPressed();
        }
    }

    /**
     * Adjust layout
     */
    private void adjustWindow() {
        // Sizes the card to 80% of the screen in each direction and offsets it by 10% of each
        // dimension, less 5 dp on the left. Example: a 1080x1920 screen gives 864x1536 at x = 108
        // minus 5 dp, y = 192.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        int layoutWidth = (screenWidth * 80) / 100;
        int layoutHeight = (screenHeight * 80) / 100;

        int layoutMarginX = (screenWidth * 10) / 100; //margin 10% left and right
        int layoutMarginY = (screenHeight * 10) / 100; // margin 10% top and bottom

        rlMain.getLayoutParams().width = layoutWidth;
        rlMain.getLayoutParams().height = layoutHeight;
        rlMain.setX(layoutMarginX - toPx(this, 5)); //adjust 5dp in left
        rlMain.setY(layoutMarginY);

    }

    /**
     * Converts dp to pixels using densityDpi / 160, truncating the result. Example: 10 dp at 480
     * dpi is 30 px.
     */
    private int toPx(Context context, float dp) {
        int scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (scale / 160f));
    }

    /**
     * Inverse of toPx, without truncation: 30 px at 480 dpi is 10 dp.
     */
    private float toDp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().densityDpi;
        return px / (scale / 160);
    }

    /**
     * Builds a coupon holding only the id and used = 1, and hands it to the coupon repository.
     */
    public void updateUsedCoupon(String couponId) {
        SSBPCoupon coupon = new SSBPCoupon();
        coupon.setCouponId(couponId);
        coupon.setUsed(1);
        Injector.getSSBPCouponRepository().updateUsedCoupon(coupon);
    }

    /**
     * Loads the dark variants of the four configured button colours from the coupon view manager.
     */
    public void enableDarkMode() {
        SSBPCouponViewManager ssbpCouponViewManager = SSBPCouponViewManager.getInstance(this);
        buttonPrimaryColor = ssbpCouponViewManager.primaryButtonColor.getDark();
        buttonPrimaryTextColor = ssbpCouponViewManager.primaryButtonTextColor.getDark();
        buttonSecondaryColor = ssbpCouponViewManager.secondaryButtonColor.getDark();
        buttonSecondaryTextColor = ssbpCouponViewManager.secondaryButtonTextColor.getDark();
    }

    /**
     * Loads the light variants of the same four colours.
     */
    public void disableDarkMode() {
        SSBPCouponViewManager ssbpCouponViewManager = SSBPCouponViewManager.getInstance(this);
        buttonPrimaryColor = ssbpCouponViewManager.primaryButtonColor.getLight();
        buttonPrimaryTextColor = ssbpCouponViewManager.primaryButtonTextColor.getLight();
        buttonSecondaryColor = ssbpCouponViewManager.secondaryButtonColor.getLight();
        buttonSecondaryTextColor = ssbpCouponViewManager.secondaryButtonTextColor.getLight();
    }

    public void onChangeDarkmode(Context context) {
        if (context != null) {
            // An undefined night mode falls back to the light colours.
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    enableDarkMode();
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    disableDarkMode();
                    break;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    disableDarkMode();
                    break;
            }

            Button btnCouponCodeUseAndClose = findViewById(R.id.btnCouponCodeUseAndClose);
            // The button background must be a GradientDrawable, and its fill is set to the primary
            // colour. The Integer fields are unboxed here, so the switch above must have filled
            // them.
            GradientDrawable drawableCouponUse = (GradientDrawable) btnCouponCodeUseAndClose.getBackground();
            drawableCouponUse.setColor(buttonPrimaryColor);
            btnCouponCodeUseAndClose.setBackground(drawableCouponUse);
            btnCouponCodeUseAndClose.setTextColor(buttonPrimaryTextColor);

            Button btnCouponCodeUnusedAndClose = findViewById(R.id.btnCouponCodeUnusedAndClose);
            GradientDrawable drawableCouponUnUse = (GradientDrawable) btnCouponCodeUnusedAndClose.getBackground();
            drawableCouponUnUse.setColor(buttonSecondaryColor);
            btnCouponCodeUnusedAndClose.setBackground(drawableCouponUnUse);
            btnCouponCodeUnusedAndClose.setTextColor(buttonSecondaryTextColor);

            Button btnBarCodeUseAndCLose = findViewById(R.id.btnBarCodeUseAndCLose);
            // The barcode buttons reuse the same drawable objects as the coupon-code buttons, so
            // each pair shares one fill colour.
            btnBarCodeUseAndCLose.setBackground(drawableCouponUse);
            btnBarCodeUseAndCLose.setTextColor(buttonPrimaryTextColor);

            Button btnBarCodeUnusedAndCLose = findViewById(R.id.btnBarCodeUnusedAndCLose);
            btnBarCodeUnusedAndCLose.setBackground(drawableCouponUnUse);
            btnBarCodeUnusedAndCLose.setTextColor(buttonSecondaryTextColor);

        } else {
            // A null context leaves the colours unchanged and only logs a warning.
            LogUtil.rawW(TAG, "context null");
        }
    }
}
