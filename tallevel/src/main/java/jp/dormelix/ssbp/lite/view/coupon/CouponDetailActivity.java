/*
 * Shows one coupon's detail screen. It reads a serialized SSBPCoupon from the launching intent,
 * wraps it in a CouponDetailViewModel, and observes the coupon LiveData the view model fetches
 * from the coupon repository by id, so each delivered coupon is bound to the views by loadData.
 * handleListener wires the back, use, map and favorite controls, plus a hand-written touch handler
 * that either scrolls the page or drags it right to close it. Colors come in light and dark pairs
 * from SSBPCouponViewManager. onChangeDarkmode picks the set that matches the current night mode,
 * and loadData calls it first when the button colors are still null.
 */
package jp.dormelix.ssbp.lite.view.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.dormelix.ssbp.core.SSBPDateTime;
import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.request.AddCouponLogRequest;
import jp.dormelix.ssbp.lite.SSBPCouponViewManager;
import jp.dormelix.ssbp.lite.SSBPManager;
import jp.dormelix.ssbp.lite.view.SSBPShowCouponCodeActivity;
import jp.dormelix.ssbp.sdk.R;

/**
 * Full-screen coupon detail activity. Its layout is passed to the FragmentActivity constructor, so
 * views can be looked up right after super.onCreate without calling setContentView.
 */
public class CouponDetailActivity extends FragmentActivity {

    /**
     * Extra key shared by both newIntent overloads and by onCreate, which reads the value back
     * with getSerializableExtra.
     */
    private static final String DATA = "coupon:data";
    private static final String TAG = CouponDetailActivity.class.getSimpleName();
    /**
     * Gesture start point (x1, y1) and latest point (x2, y2), in the scroll view's coordinates. x1
     * and y1 are reset to zero after each gesture, and zero is read as no start point recorded.
     */
    private float x1, x2;
    private float y1, y2;
    /**
     * Horizontal drag in pixels past which a right swipe closes the screen. It starts at 150 and
     * is replaced with one third of the container width once that is laid out, for example 360 for
     * a 1080-pixel-wide container.
     */
    private static int MIN_DISTANCE = 150;
    /**
     * Movement in pixels, on either axis, needed before a gesture is locked to vertical or
     * horizontal.
     */
    private static int MIN_DELTA = 10;
    /**
     * Scroll offset at gesture start, or after the last vertical gesture ended; drags scroll
     * relative to it.
     */
    private float currentY;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is the entry for Calendar.SUNDAY.
     */
    private String[] day = {"日", "月", "火", "水", "木", "金", "土"};

    private CouponDetailViewModel viewModel;
    public TextView tvBrandName;
    public TextView tvExpiry;
    public TextView tvUseLimit;
    public TextView tvConditions;
    public TextView tvContactUrl;

    /**
     * Axis a gesture is locked to; NONE means it has not yet moved MIN_DELTA pixels on either
     * axis.
     */
    public enum SCROLL_TYPE{
        NONE, VERTICAL, HORIZOTAL
    }
    /**
     * Static, so the current gesture axis is held at class level rather than per activity
     * instance.
     */
    private static  SCROLL_TYPE scrollType = SCROLL_TYPE.NONE;
    /**
     * Colors chosen by enableDarkMode or disableDarkMode. All stay null until onChangeDarkmode has
     * resolved the night mode, and loadData checks buttonPrimaryColor to detect that.
     */
    private Integer viewBGColor;
    private Integer textColor;
    private Integer buttonPrimaryColor;
    private Integer buttonPrimaryTextColor;
    private Integer bgTextColor;
    private Integer buttonPrimaryDisableColor;
    private Integer buttonPrimaryDisableTextColor;

    public CouponDetailActivity() {
        super(R.layout.activity_coupon_detail);
    }

    /**
     * Stores the coupon under DATA; onCreate reads it back as a Serializable.
     */
    public static Intent newIntent(Context context, SSBPCoupon ssbpCoupon) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra(DATA, ssbpCoupon);
        return intent;
    }

    /**
     * Stores the offer under the same DATA key that onCreate reads.
     */
    public static Intent newIntent(Context context, SSBPOffer offer) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra(DATA, offer);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new CouponDetailViewModel();
        // A missing extra ends the activity at once, so no listeners or observers are set up.
        SSBPCoupon ssbpcoupon = (SSBPCoupon) getIntent().getSerializableExtra(DATA);
        if (ssbpcoupon == null) {
            finish();
        } else {
            viewModel = new CouponDetailViewModel(ssbpcoupon);
            // The observed LiveData comes from the repository, keyed by coupon id. loadData
            // therefore receives the stored coupon rather than only the copy from the intent, and
            // runs again for each later emission while the activity is started.
            viewModel.getCouponLiveData().observe(this, this::loadData);
            // The map and log handlers capture the intent's coupon, while the use button reads the
            // view model's latest coupon when tapped.
            handleListener(ssbpcoupon);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the color set from the current night mode and repaints the views each time
        // the screen comes to the foreground.
        onChangeDarkmode(getBaseContext());
    }

    private void handleListener(SSBPCoupon ssbpcoupon) {
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnUseCoupon).setOnClickListener(v -> {
            Intent intent = new Intent();
            // Read from the view model at tap time, so use type and value reflect the latest
            // coupon delivered to loadData.
            Integer useType = viewModel.getCoupon().getCreative().getUseType();
            String useValue = viewModel.getCoupon().getCreative().getUseValue();
            // Types 0 and 1 both open the code screen, and type 2 treats useValue as a URL. Any
            // other type opens nothing, but the tap is still logged below.
            switch (useType) {
                case 0:
                    intent = SSBPShowCouponCodeActivity.getIntent(this, viewModel.getCoupon());
                    startActivity(intent);
                    break;
                case 1:
                    intent = SSBPShowCouponCodeActivity.getIntent(this, viewModel.getCoupon());
                    startActivity(intent);
                    break;
                case 2: //url
                    // With ext_browser equal to 1, the URL goes to any app handling ACTION_VIEW,
                    // and a missing handler is only printed. A null URL opens nothing.
                    if(ssbpcoupon.getCreative().getExt_browser() == 1) {
                        // external browser
                        if (useValue != null) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(useValue)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        // No URL or URL is not valid
                        if (useValue == null || useValue.isEmpty() || !SSBPUtility.isValidURL(useValue)) {
                            // This break leaves the switch, not the listener, so the tap log below
                            // is still sent.
                            LogUtil.rawW(TAG, "offerData.url is null or empty or invalid. No intent action is set!");
                            break;
                        }
                        new SSBPCoupon();
                        // A valid URL with ext_browser other than 1 opens the coupon code screen
                        // for the coupon, not the URL itself.
                        startActivity(jp.dormelix.ssbp.lite.view.SSBPShowCouponCodeActivity.getIntent(this, viewModel.getCoupon()));
                    }
                    break;
            }
            // Sent after every tap whatever the use type, including when nothing was opened; the
            // response is only printed as JSON.
            jp.dormelix.ssbp.lite.SSBPManager.getInstance(getBaseContext()).addLogCoupon(ssbpcoupon, AddCouponLogRequest.ActionType.TAP_USE, response -> {
                LogUtil.printJsonResponse("POST", SSBPApiService.ENDPOINT_ADD_COUPON_LOG, new Gson().toJson(response));
            });
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show google map
                String mapUrl = "https://www.google.com/maps/search/" + ssbpcoupon.getCreative().getMapSearchWord();
                // The search word is appended to the maps search URL unencoded by this code.
                Uri gmmIntentUri = Uri.parse(mapUrl);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Pinning the package makes resolveActivity return null when the Maps app is
                // absent. That selects the fallback, which sends the same URL to any app that can
                // view it.
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The address text and its icon share one listener.
        findViewById(R.id.tvShopAddress).setOnClickListener(listener);
        findViewById(R.id.imShopAddress).setOnClickListener(listener);
        // With a null or blank search word both views are hidden, so the listeners set above
        // cannot be reached.
        if(ssbpcoupon.getCreative().getMapSearchWord() == null || ssbpcoupon.getCreative().getMapSearchWord().trim().isEmpty()){
            findViewById(R.id.tvShopAddress).setVisibility(View.GONE);
            findViewById(R.id.imShopAddress).setVisibility(View.GONE);
        }
        findViewById(R.id.itemFavorite).setOnClickListener(v -> {
            // Flips the favorite flag on the view model's coupon and stores it through the
            // repository. The icon itself is only set in loadData.
            viewModel.updateFavoriteCoupon();
        });
        NestedScrollView itemNesScroll = findViewById(R.id.itemNesScroll);
        LinearLayout llItemContainer = findViewById(R.id.llItemContainer);
        LinearLayout itemTerm = findViewById(R.id.llItemTarm);

        // Returning true consumes every event, so the scroll view's own scrolling is bypassed and
        // vertical movement is applied by hand with scrollTo.
        itemNesScroll.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();

                        // Snapshot of the scroll offset, so move events scroll relative to where
                        // the gesture began.
                        currentY = itemNesScroll.getScrollY();
                        scrollType = SCROLL_TYPE.NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // coordinates of swipe start and end point
                            x2 = event.getX();
                            y2 = event.getY();
                            handleOnMoveEvent();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        y2 = event.getY();
                        // Cancel is handled like release, so an interrupted drag still snaps back
                        // or completes.
                        handleSwipeEvent();
                        break;
                    case MotionEvent.ACTION_CANCEL: {
                        x2 = event.getX();
                        y2 = event.getY();
                        handleSwipeEvent();
                        break;
                    }
                }
                return true;
            }

            // Locks the gesture axis once either delta reaches MIN_DELTA, choosing horizontal when
            // the x movement is at least as large, then applies the move. Example: a down at (100,
            // 400) and a move to (104, 380) give deltaX 4 and deltaY -20. The axis becomes
            // VERTICAL and the view scrolls to currentY + 20.
            public void handleOnMoveEvent(){
                // A zero start means no ACTION_DOWN was seen since the last reset, so the first
                // move point becomes the start.
                if(x1==0){
                    x1=x2;
                }
                if(y1==0){
                    y1=y2;
                }
                float deltaX = x2 - x1;
                float deltaY = y2 - y1;
                if(scrollType == SCROLL_TYPE.NONE) {
                    if (Math.abs(deltaX)  >= MIN_DELTA || Math.abs(deltaY) >= MIN_DELTA) {
                        if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                            scrollType = SCROLL_TYPE.HORIZOTAL;
                        }
                        else{
                            scrollType = SCROLL_TYPE.VERTICAL;
                        }
                    }
                }
                switch(scrollType) {
                    case VERTICAL: {
                        itemNesScroll.scrollTo(0, (int)(currentY - deltaY));
                        break;
                    }
                    case HORIZOTAL: {
                        // Only rightward drags move the container; a leftward horizontal drag
                        // leaves it where it is.
                        if (deltaX > 0){
                            llItemContainer.setTranslationX(deltaX);
                        }
                        break;
                    }
                }
            }
            // Ends a gesture. A vertical one settles the scroll offset. A horizontal one either
            // animates the container off to the right and closes the screen, or animates it back
            // to zero. Then the axis and start point are reset for the next gesture.
            public void handleSwipeEvent(){
                float deltaX = x2 - x1;
                float deltaY = y2 - y1;
                switch(scrollType) {
                    case VERTICAL: {
                        itemNesScroll.scrollTo(0,(int)(currentY - deltaY));
                        currentY = itemNesScroll.getScrollY();
                        break;
                    }
                    case HORIZOTAL: {
                        LogUtil.rawV("onTouch", "deltaX : " + deltaX);
                        // Example: with a 1080-pixel container, MIN_DISTANCE is 360. A release 400
                        // pixels right of the start closes the screen, while 300 pixels springs
                        // back.
                        if (Math.abs(deltaX) > MIN_DISTANCE) {
                            if (0 > deltaX) {
                                // left swipe
                                LogUtil.rawV("onTouch", "Swipe left : "+deltaX);
                            } else {
                                // right swipe
                                LogUtil.rawV("onTouch", "Swipe right : "+deltaX);
                                // Slides the container by its full width, then calls
                                // onBackPressed, which finishes with the fade transition.
                                llItemContainer.animate().translationX(llItemContainer.getWidth()).setListener(new AnimatorListenerAdapter() {
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        onBackPressed();
                                    }
                                });
                            }
                        } else {
                            LogUtil.rawV("onTouch", "deltaX : " + deltaX);
                            // Shorter horizontal drags, in either direction, return the container
                            // to its resting position.
                            llItemContainer.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                }
                            });
                        }
                        break;
                    }
                }
                // Reset so that the next move without a recorded down is treated as a new start.
                scrollType = SCROLL_TYPE.NONE;
                x1=0;
                y1=0;
            }

        });
        // Posted so it runs after layout, when the container width is known; until then
        // MIN_DISTANCE keeps its initial value.
        llItemContainer.post(() -> {
            MIN_DISTANCE = llItemContainer.getWidth() / 3;

        });
    }

    /**
     * Binds one coupon to the views; a null emission is ignored and leaves the screen as it was.
     */
    private void loadData(SSBPCoupon data) {
        if (data != null) {
            SSBPCoupon _couponOffer = data;
            // Stored back in the view model so the click handlers and onChangeDarkmode act on the
            // latest coupon.
            viewModel.setSSBPCoupon(_couponOffer);
            String URL_IMG_COUPON = _couponOffer.getCreative().getDetailImage();
            ImageView imvCoupon = findViewById(R.id.imvCoupon);
            // Loaded asynchronously by Glide, scaled to fit inside the view, with a cross-fade.
            Glide.with(CouponDetailActivity.this)
                    .load(URL_IMG_COUPON)
                    .centerInside()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imvCoupon);
            // SET BRAND NAME
            tvBrandName = findViewById(R.id.tvBrandName);
            tvBrandName.setText(_couponOffer.getCreative().getBrandName());
            // SET EXPIRY DATE
            tvExpiry = findViewById(R.id.tvExpiry);
            // '%' is not a pattern letter, so it passes through unchanged and is then replaced by
            // the weekday from getStrDateOfWeekJapan.
            SimpleDateFormat expDateFormat = new SimpleDateFormat(" yyyy/MM/dd (%) HH:mm まで", Locale.JAPANESE);
            // endAt is parsed with the yyyy-MM-dd HH:mm:ss pattern and passed through
            // SSBPDateTime.gmttoLocalDate before formatting.
            Date endDate = SSBPDateTime.gmttoLocalDate(SSBPDateTime.convertDateStringToDate(_couponOffer.getEndAt(), "yyyy-MM-dd HH:mm:ss"));
            String expDate = expDateFormat.format(endDate).replace("%", getStrDateOfWeekJapan(endDate));
            tvExpiry.setText(expDate);
            // SET USE LIMIT
            tvUseLimit = findViewById(R.id.tvUseLimit);
            // A use limit of 0 shows the unlimited text; every other value shows the one-time
            // text.
            String useLimit = _couponOffer.getCreative().getUseLimit() == 0 ? (String) getResources().getText(R.string.sdk_coupon_use_limit_forever) : (String) getResources().getText(R.string.sdk_coupon_use_limit_one_time);
            tvUseLimit.setText(useLimit);
            // SET BUTTON TEXT
            Button btn = findViewById(R.id.btnUseCoupon);
            // A used coupon disables the button, so the use listener cannot fire for it.
            btn.setEnabled(!_couponOffer.isCouponUsed());
            String btnText;
            // loadData can run before onResume has chosen a color set, so the colors are resolved
            // here when they are still null.
            if (buttonPrimaryColor == null) {
                onChangeDarkmode(getBaseContext());
            }
            // The cast needs the button background in the layout to be a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable)btn.getBackground();
            if (_couponOffer.isCouponUsed()) {
                btnText = (String) getResources().getText(R.string.sdk_coupon_button_used);
                // Used coupons get the disabled colors; unused ones keep the text color set by
                // onChangeDarkmode.
                gradientDrawable.setColor(buttonPrimaryDisableColor);
                btn.setTextColor(buttonPrimaryDisableTextColor);
                btn.setBackground(gradientDrawable);
            }
            else {
                btnText = (String) getResources().getText(R.string.sdk_coupon_button_use);
                gradientDrawable.setColor(buttonPrimaryColor);
                btn.setBackground(gradientDrawable);
            }
            btn.setText(btnText);
            // SET CONDITIONS
            tvConditions = findViewById(R.id.tvConditions);
            tvConditions.setText(_couponOffer.getCreative().getTermsOfUse());
            // SET CONTACT URL
            tvContactUrl = findViewById(R.id.tvContactUrl);
            // Lets the view react to taps on any link spans in the text set below.
            tvContactUrl.setMovementMethod(LinkMovementMethod.getInstance());
            String contactUrl = _couponOffer.getCreative().getContactUrl();

            // A non-blank contact URL adds a title line with the URL before the vendor name and
            // static terms. Otherwise the text starts with a line break followed by the same
            // vendor and terms text.
            String str = (contactUrl != null && !contactUrl.trim().isEmpty()) ?
                    getResources().getString(R.string.sdk_coupon_contact_title) +
                            " " + contactUrl + "\n" + SSBPCouponViewManager.getInstance(getBaseContext()).getVendorCompanyName(this) + getResources().getString(R.string.sdk_coupon_static_term_of_use)
                    : "\n" + SSBPCouponViewManager.getInstance(getBaseContext()).getVendorCompanyName(this) + getResources().getString(R.string.sdk_coupon_static_term_of_use);
            tvContactUrl.setText(str);
            // SET FAVORITE
            ImageView favorite = findViewById(R.id.itemFavorite);
            // Icon follows the favorite flag of the coupon being bound.
            favorite.setImageResource(_couponOffer.getFavorite() ? R.drawable.ic_icon_fav_on: R.drawable.ic_icon_fav_off);

            // SET IMAGE BRAND
            ImageView imBrandLogo = findViewById(R.id.imBrandLogo);
            Glide.with(CouponDetailActivity.this)
                    .load(_couponOffer.getCreative().getBrandIcon())
                    .centerInside()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imBrandLogo);
        }
    }

    /**
     * Maps a date to its entry in day. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a
     * Wednesday gives 4 and index 3. The calendar uses the default time zone.
     */
    private String getStrDateOfWeekJapan(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        return day[dayOfWeek - 1];
    }
    /**
     * Divides by xdpi over the default density of 160; for example, 300 px at an xdpi of 320 gives
     * 150.
     */
    public int pxToDp(int px) {
        return Math.round(px/(getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT));
    }
    /**
     * Resolves the night-mode flag into a color set, then repaints text, backgrounds and the use
     * button. It can run before loadData, so views not yet looked up are found here. The context
     * is only null-checked; resources come from the activity itself.
     */
    public void onChangeDarkmode(Context context){
        if(context != null) {
            int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // The NO case falls through to UNDEFINED, so both take the light colors. Any other
            // value leaves the previous colors in place.
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    enableDarkMode();
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                    // Night mode is not active, we're using the light theme
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    disableDarkMode();
                    break;
            }
            if(tvBrandName == null){
                tvBrandName = findViewById(R.id.tvBrandName);
            }
            if(tvExpiry == null){
                tvExpiry = findViewById(R.id.tvExpiry);
            }
            if(tvUseLimit == null){
                tvUseLimit = findViewById(R.id.tvUseLimit);
            }
            if(tvConditions == null){
                tvConditions = findViewById(R.id.tvConditions);
            }
            if(tvContactUrl == null){
                tvContactUrl = findViewById(R.id.tvContactUrl);
            }
            TextView tvConditionsTitle = findViewById(R.id.tvConditionsTitle);
            TextView tvShopAddress = findViewById(R.id.tvShopAddress);
            Button btnUseCoupon = findViewById(R.id.btnUseCoupon);

            tvBrandName.setTextColor(textColor);
            tvExpiry.setTextColor(textColor);
            tvUseLimit.setTextColor(textColor);
            tvConditions.setTextColor(textColor);
            tvContactUrl.setTextColor(textColor);
            tvConditionsTitle.setTextColor(textColor);
            tvShopAddress.setTextColor(textColor);
            // Set for every state first; a used coupon then overrides it with the disabled text
            // color below.
            btnUseCoupon.setTextColor(buttonPrimaryTextColor);

            LinearLayout llItemContainer = findViewById(R.id.llItemContainer);
            llItemContainer.setBackgroundColor(viewBGColor);
            tvConditionsTitle.setBackgroundColor(bgTextColor);
            tvConditions.setBackgroundColor(bgTextColor);
            tvContactUrl.setBackgroundColor(bgTextColor);
            GradientDrawable gradientDrawable = (GradientDrawable)btnUseCoupon.getBackground();
            // Reads the used flag from the view model, which holds a coupon only once onCreate
            // found one in the intent.
            if (viewModel.getCoupon().isCouponUsed()) {
                gradientDrawable.setColor(buttonPrimaryDisableColor);
                btnUseCoupon.setTextColor(buttonPrimaryDisableTextColor);
                btnUseCoupon.setBackground(gradientDrawable);
            }
            else {
                gradientDrawable.setColor(buttonPrimaryColor);
                btnUseCoupon.setBackground(gradientDrawable);
            }
        }
        else{
            LogUtil.rawW(TAG, "context null");
        }
    }
    /**
     * Copies the dark variant of each color pair from SSBPCouponViewManager into the fields read
     * by onChangeDarkmode and loadData.
     */
    public void enableDarkMode(){
        SSBPCouponViewManager ssbpOfferViewManager = SSBPCouponViewManager.getInstance(this);
        viewBGColor = ssbpOfferViewManager.backgroundColor.getDark();
        textColor = ssbpOfferViewManager.textColor.getDark();
        buttonPrimaryColor = ssbpOfferViewManager.primaryButtonColor.getDark();
        buttonPrimaryTextColor = ssbpOfferViewManager.primaryButtonTextColor.getDark();
        bgTextColor = ssbpOfferViewManager.termOfUseBGColor.getDark();
        buttonPrimaryDisableColor = ssbpOfferViewManager.primaryButtonDisableColor.getDark();
        buttonPrimaryDisableTextColor = ssbpOfferViewManager.primaryButtonDisableTextColor.getDark();
    }
    /**
     * Same as enableDarkMode, but takes the light variants.
     */
    public void disableDarkMode(){
        SSBPCouponViewManager ssbpOfferViewManager = SSBPCouponViewManager.getInstance(this);
        viewBGColor = ssbpOfferViewManager.backgroundColor.getLight();
        textColor = ssbpOfferViewManager.textColor.getLight();
        buttonPrimaryColor = ssbpOfferViewManager.primaryButtonColor.getLight();
        buttonPrimaryTextColor = ssbpOfferViewManager.primaryButtonTextColor.getLight();
        bgTextColor = ssbpOfferViewManager.termOfUseBGColor.getLight();
        buttonPrimaryDisableColor = ssbpOfferViewManager.primaryButtonDisableColor.getLight();
        buttonPrimaryDisableTextColor = ssbpOfferViewManager.primaryButtonDisableTextColor.getLight();
    }
    /**
     * The new intent is not stored or read, so the screen keeps showing the coupon from the
     * launching intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after finish, so every exit path, including back and the swipe-out, closes
        // with the fade animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Routes the back key through finish so it gets the same fade transition.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
