/*
 * Builds a scrollable coupon screen in code with three sections: beacon coupons and favorites in
 * horizontal lists, and the remaining coupons in a two-column grid. Each section has a bold
 * heading and a centered subtitle view that is passed to its adapter. Every constructor runs
 * initRecyclerView, which picks colors from the night-mode bits, wires one click listener shared
 * by the three adapters, stacks the views and sends a list-view log. loadCoupon must be called
 * afterwards with a lifecycle owner to bind the view model's LiveData to the adapters. Attach,
 * detach, onResume and onPause set the SDK's coupon-view flag.
 */
package jp.dormelix.ssbp.lite.view.coupon;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.core.network.SSBPApiService;
import jp.dormelix.ssbp.core.request.AddCouponLogRequest;
import jp.dormelix.ssbp.lite.SSBPCouponViewManager;
import jp.dormelix.ssbp.lite.SSBPManager;
import jp.dormelix.ssbp.lite.SSBPSdkIF;
import jp.dormelix.ssbp.lite.inject.Injector;
import jp.dormelix.ssbp.lite.view.GridSpacingItemDecoration;
import jp.dormelix.ssbp.lite.view.LinearSpacingItemDecoration;
import jp.dormelix.ssbp.sdk.R;

public class CouponView extends FrameLayout {
    private static final String TAG = CouponView.class.getSimpleName();

    /**
     * These public views are built and styled by initRecyclerView, which any constructor runs, so
     * they are non-null once construction returns.
     */
    public CouponRecyclerView recyclerView;
    public CouponRecyclerView recyclerViewBeacon;
    public CouponRecyclerView recyclerViewFavourite;
    public TextView tvBeaconCoupon;
    public TextView tvFavourite;
    public TextView tvNormal;

    public TextView tvBeaconCouponSupTitle;
    public TextView tvFavouriteSupTitle;
    public TextView tvNormalSupTitle;
    public TextView tvDisable;

    private Context mContext;
    private CouponAdapter.CouponPocketListListener onItemClickedListener;
    private SSBPCouponViewManager instance;

    public NestedScrollView nestedScrollView;
    public LinearLayout parent;
    private final ExecutorService mNotificationCreateThreadPool = Executors.newFixedThreadPool(2);
    private CouponAdapter adapter, adapterBeconList, adapterFavouristList;
    private CouponViewModel viewModel;
    /**
     * These boxed colors are unboxed by setTextColor and setBackgroundColor, so the night-mode
     * switch must assign them before any view is styled.
     */
    private Integer viewBGColor;
    private Integer textColor;
    private Integer supTextcolor;
    private void initRecyclerView(Context context) {
        if(tvDisable==null){
            tvDisable = new TextView(context);
        }
        // The overlay fills the whole view and is attached only when the coupon pocket is
        // disabled.
        LinearLayout.LayoutParams disableParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        disableParam.setMargins(0, 0, 0, 0);
        tvDisable.setText(context.getResources().getString(R.string.sdk_disable_coupon_view));
        tvDisable.setLayoutParams(disableParam);
        tvDisable.setTextSize(24f);
        tvDisable.setTypeface(tvDisable.getTypeface(), Typeface.BOLD);
        tvDisable.setPaddingRelative(16,0,16,0);
        tvDisable.setGravity(Gravity.CENTER);
        tvDisable.setTextColor(context.getResources().getColor(R.color.sdkColorFFA500));
        tvDisable.setBackgroundColor(context.getResources().getColor(R.color.sdkColorE6334455));
        LogUtil.rawV(TAG, "initRecyclerView");
        mContext = context;
        // This must be set before the night-mode switch, because enableDarkMode and
        // disableDarkMode read colors from it.
        instance = SSBPCouponViewManager.getInstance(context);
        // pick colors for the current night mode
        int nightMode = getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Masking keeps only the night bits of uiMode, so 0x21 & 0x30 gives 0x20, which is
        // UI_MODE_NIGHT_YES; an undefined mode falls back to light colors.
        switch (nightMode) {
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
        // A single listener instance serves all three adapters, so a tap behaves the same
        // whichever list it came from.
        onItemClickedListener = new CouponAdapter.CouponPocketListListener() {
            @Override
            public void onItemClicked(SSBPCoupon coupon) {
                // Send Log
                SSBPManager.getInstance(context).addLogCoupon(coupon, AddCouponLogRequest.ActionType.DETAIL, response -> {
                    LogUtil.printJsonResponse("POST", SSBPApiService.ENDPOINT_ADD_COUPON_LOG, new Gson().toJson(response));
                });
                // The new flag is cleared in memory and persisted before the detail activity is
                // started, so the coupon passed in the intent already carries 0.
                if (coupon.isCouponNew()) {
                    coupon.setNewCoupon(0);
                    Injector.getSSBPCouponRepository().updateNewCoupon(coupon);
                }
                context.startActivity(CouponDetailActivity.newIntent(context, coupon));
            }

            @Override
            public void onItemFavoriteClicked(SSBPCoupon coupon) {
                Log.d(TAG, "onItemFavoriteClicked");
                // The flag is flipped on the shared coupon object in place and then persisted; the
                // lists change only through what the repositories' LiveData emits.
                coupon.setFavorite(!coupon.getFavorite());
                // viewModel is assigned further down in this method, but this callback runs only
                // on a later tap, so by then it is set.
                viewModel.updateFavoriteCoupon(coupon);
            }
        };

        // This is 6dp converted to pixels for the current density, and it is handed to all three
        // adapters.
        Float padding_in_px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.getResources().getDisplayMetrics());
        SSBPSdkIF.getInstance().resetCouponWaitCount();
        SSBPSdkIF.getInstance().setCouponView(true);
        Log.d(TAG, "resetCouponWaitCount");
        if (parent == null) {
            parent = new LinearLayout(context);
        }
        LinearLayout.LayoutParams mainLinerParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(mainLinerParam);
        parent.setOrientation(LinearLayout.VERTICAL);
        // pd is 8dp in pixels, for example 24 at density 3, and is used for side margins and item
        // spacing.
        int pd = (int) dpToPixels(8f, context);

        Float coupon_list_title_size_in_dp = 18.0f;

        if (nestedScrollView == null) {
            nestedScrollView = new NestedScrollView(context);
        }
        LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Side margins are in dp-derived pixels, while the 30 above and below is raw pixels. The
        // same params object is later given to both horizontal lists, so they share one instance.
        scrollParam.setMargins(pd, 30, pd, 30);
        nestedScrollView.setLayoutParams(scrollParam);


        LinearLayout.LayoutParams headerTitleParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // All three section titles share this params object, so editing it on one title changes
        // all of them.
        headerTitleParam.setMargins(pd, 60, 20, pd);
        LinearLayout.LayoutParams headerSupTitleParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) dpToPixels(40f, context));


        // for beacon coupon list
        if (tvBeaconCoupon == null) {
            tvBeaconCoupon = new TextView(context);
        }
        tvBeaconCoupon.setText(context.getResources().getString(R.string.sdk_beacon_coupon_list_title));
        tvBeaconCoupon.setLayoutParams(headerTitleParam);
        tvBeaconCoupon.setTextSize(coupon_list_title_size_in_dp);
        tvBeaconCoupon.setTextColor(textColor);
        tvBeaconCoupon.setTypeface(null, Typeface.BOLD);

        if (tvBeaconCouponSupTitle == null) {
            tvBeaconCouponSupTitle = new TextView(context);
        }
        tvBeaconCouponSupTitle.setText(context.getResources().getString(R.string.sdk_not_yet_coupon_title));
        tvBeaconCouponSupTitle.setLayoutParams(headerSupTitleParam);
        tvBeaconCouponSupTitle.setTextSize(coupon_list_title_size_in_dp);
        tvBeaconCouponSupTitle.setTextColor(supTextcolor);
        tvBeaconCouponSupTitle.setGravity(Gravity.CENTER);


        if (recyclerViewBeacon == null) {
            recyclerViewBeacon = new CouponRecyclerView(context);
        }
        // The params check is overridden to force each item's width before the base check runs.
        // Example: a 1080px-wide list at density 3 has padding 24, and (1080 - 48) * 3333 / 10000
        // = 343px in integer math.
        RecyclerView.LayoutManager layoutManagerBeacon = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                int screenWidth = getWidth();
                int padding = (int) dpToPixels(8f, context);
                // Multiplying before dividing keeps the integer precision; the product stays
                // within int range for any real screen width.
                lp.width = (screenWidth - padding * 2) * 3333 / 10000/* about a third of the padded width */;
                return super.checkLayoutParams(lp);
            }
        };

        recyclerViewBeacon.setLayoutManager(layoutManagerBeacon);
        recyclerViewBeacon.addItemDecoration(new LinearSpacingItemDecoration(pd));
        // The adapter receives its recycler view and the subtitle view.
        adapterBeconList = new CouponAdapter(recyclerViewBeacon, CouponAdapter.COUPON_VIEW_TYPE.BEACON, context, padding_in_px, tvBeaconCouponSupTitle);
        adapterBeconList.setClickedListener(onItemClickedListener);
        recyclerViewBeacon.setLayoutParams(scrollParam);


        // for favourite coupon list
        if (tvFavourite == null) {
            tvFavourite = new TextView(context);
        }
        tvFavourite.setText(context.getResources().getString(R.string.sdk_favorite_coupon_list_title));
        tvFavourite.setLayoutParams(headerTitleParam);
        tvFavourite.setTextSize(coupon_list_title_size_in_dp);
        tvFavourite.setTextColor(textColor);
        tvFavourite.setTypeface(null, Typeface.BOLD);

        if (tvFavouriteSupTitle == null) {
            tvFavouriteSupTitle = new TextView(context);
        }
        tvFavouriteSupTitle.setText(context.getResources().getString(R.string.sdk_favorite_not_yet_coupon_title));
        tvFavouriteSupTitle.setLayoutParams(headerSupTitleParam);
        tvFavouriteSupTitle.setTextSize(coupon_list_title_size_in_dp);
        tvFavouriteSupTitle.setTextColor(supTextcolor);
        tvFavouriteSupTitle.setGravity(Gravity.CENTER);

        if (recyclerViewFavourite == null) {
            recyclerViewFavourite = new CouponRecyclerView(context);
        }
        // This sizes favorite items by the same one-third rule as the beacon list.
        RecyclerView.LayoutManager layoutManagerFavourite = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                int screenWidth = getWidth();
                int padding = (int) dpToPixels(8f, context);
                lp.width = (screenWidth - padding * 2) * 3333 / 10000/* about a third of the padded width */;
                return super.checkLayoutParams(lp);
            }
        };
        recyclerViewFavourite.setLayoutManager(layoutManagerFavourite);
        recyclerViewFavourite.addItemDecoration(new LinearSpacingItemDecoration(pd));
        adapterFavouristList = new CouponAdapter(recyclerViewFavourite, CouponAdapter.COUPON_VIEW_TYPE.FAVORITE, context, padding_in_px, tvFavouriteSupTitle);
        adapterFavouristList.setClickedListener(onItemClickedListener);
        recyclerViewFavourite.setLayoutParams(scrollParam);


        // for normal coupon list
        if (tvNormal == null) {
            tvNormal = new TextView(context);
        }
        tvNormal.setText(context.getResources().getString(R.string.sdk_normal_coupon_list_title));
        tvNormal.setLayoutParams(headerTitleParam);
        tvNormal.setTextSize(coupon_list_title_size_in_dp);
        tvNormal.setTextColor(textColor);
        tvNormal.setTypeface(null, Typeface.BOLD);

        if (tvNormalSupTitle == null) {
            tvNormalSupTitle = new TextView(context);
        }
        tvNormalSupTitle.setText(context.getResources().getString(R.string.sdk_not_yet_coupon_title));
        tvNormalSupTitle.setLayoutParams(headerSupTitleParam);
        tvNormalSupTitle.setTextSize(coupon_list_title_size_in_dp);
        tvNormalSupTitle.setTextColor(supTextcolor);
        tvNormalSupTitle.setGravity(Gravity.CENTER);

        if (recyclerView == null) {
            recyclerView = new CouponRecyclerView(context);
        }
        // Two columns, with the same 8dp spacing that the horizontal lists use.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, pd, true));
        LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams( // Main
                LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Only the grid gets this 30px top margin and no side margins; its spacing comes from the
        // item decoration.
        mainParam.setMargins(0, 30, 0, 0);
        recyclerView.setLayoutParams(mainParam);
        adapter = new CouponAdapter(recyclerView, CouponAdapter.COUPON_VIEW_TYPE.NORMAL, context, padding_in_px, tvNormalSupTitle);
        adapter.setClickedListener(onItemClickedListener);

        viewModel = new CouponViewModel();
        // Insertion order sets the vertical order: each section shows its title, then its list,
        // then its subtitle.
        parent.addView(tvBeaconCoupon);
        parent.addView(recyclerViewBeacon);
        parent.addView(tvBeaconCouponSupTitle);
        parent.addView(tvFavourite);
        parent.addView(recyclerViewFavourite);
        parent.addView(tvFavouriteSupTitle);
        parent.addView(tvNormal);
        parent.addView(recyclerView);
        parent.addView(tvNormalSupTitle);

        nestedScrollView.addView(parent);
        this.addView(nestedScrollView);
        if(!SSBPSdkIF.getInstance().isCouponPocketEnable()){
            tvDisable.setVisibility(VISIBLE);
            // As the last child of the FrameLayout, the overlay is drawn above the scroll view and
            // covers it.
            this.addView(tvDisable);
        }else{
            tvDisable.setVisibility(GONE);
        }
        // This is applied after the views are added, using the color the night-mode switch chose.
        setBackgroundColor(viewBGColor);
        // Send Log
        SSBPManager.getInstance(context).addLogCoupon(null, AddCouponLogRequest.ActionType.LIST, response -> {
            LogUtil.printJsonResponse("POST", SSBPApiService.ENDPOINT_ADD_COUPON_LOG, new Gson().toJson(response));
        });
    }

    /**
     * This returns without observing when the coupon pocket is disabled. Each call creates new
     * method-reference observers, so repeated calls add more observers rather than replacing the
     * old ones.
     */
    public void loadCoupon(LifecycleOwner lifecycleOwner) {
        if(!SSBPSdkIF.getInstance().isCouponPocketEnable()){
            return;
        }
        viewModel.getBeaconCouponsLiveData().observe(lifecycleOwner, adapterBeconList::updateSSBPCoupon);
        // The beacon adapter is fed by two streams: coupon models and beacon-coupon records.
        viewModel.getSSBPBeaconCouponLiveData().observe(lifecycleOwner, adapterBeconList::updateBeaconCoupon);
        viewModel.getFavoriteCouponLiveData().observe(lifecycleOwner, adapterFavouristList::updateSSBPCoupon);
        viewModel.getCouponsLiveData().observe(lifecycleOwner, adapter::updateSSBPCoupon);
    }

    /**
     * Converts dp to pixels using the current display density; for example 40dp at density 2.5 is
     * 100px.
     */
    private float dpToPixels(Float dp, Context context){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * This is true while one re-layout runnable is queued, so a burst of requestLayout calls posts
     * only one.
     */
    private boolean mRequestedLayout = false;

    @Override
    public void requestLayout() {
        // The normal request still goes to the parent, and the posted runnable adds a direct
        // measure and layout of this view.
        super.requestLayout();
        if (!mRequestedLayout) {
            mRequestedLayout = true;
            LogUtil.rawV(TAG, "COUPON_POCKET CouponView requestLayout");
            post(new Runnable() {
                @Override
                public void run() {
                    mRequestedLayout = false;
                    // The spec uses the current width and height with EXACTLY, so the view keeps
                    // its size. A view that has not been laid out yet measures as 0 by 0.
                    final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
                    final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
                    CouponView.this.measure(widthMeasureSpec, heightMeasureSpec);
                    // This re-lays out at the current bounds, so the view's position inside its
                    // parent does not change.
                    CouponView.this.layout(CouponView.this.getLeft(), CouponView.this.getTop(), CouponView.this.getRight(), CouponView.this.getBottom());
                }
            });
        }
    }




    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * CouponView and is created from inside it. It coalesces layout requests with the same posted
     * re-measure that CouponView uses.
     */
    public class CouponRecyclerView extends RecyclerView {
        private boolean mRequestedLayout = false;

        public CouponRecyclerView(Context context) {
            super(context);
        }

        public CouponRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CouponRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void requestLayout() {
            super.requestLayout();
            if (!mRequestedLayout) {
                mRequestedLayout = true;
                LogUtil.rawV(TAG, "COUPON_POCKET CouponRecyclerView requestLayout");
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is reset before measuring, so a requestLayout raised during
                        // this pass can queue one more runnable.
                        mRequestedLayout = false;
                        final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
                        final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
                        CouponRecyclerView.this.measure(widthMeasureSpec, heightMeasureSpec);
                        CouponRecyclerView.this.layout(CouponRecyclerView.this.getLeft(), CouponRecyclerView.this.getTop(), CouponRecyclerView.this.getRight(), CouponRecyclerView.this.getBottom());
                    }
                });
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The SDK flag is false while the view is off screen and is set back to true on reattach.
        SSBPSdkIF.getInstance().setCouponView(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        SSBPSdkIF.getInstance().setCouponView(true);
        super.onAttachedToWindow();
    }

    /**
     * This sets the flag and resets the wait count again, as initRecyclerView does; onResume is
     * its only caller.
     */
    private void viewWillAppear() {
        SSBPSdkIF.getInstance().setCouponView(true);
        SSBPSdkIF.getInstance().resetCouponWaitCount();
    }

    /**
     * onPause only clears the flag; colors and observers stay as they are.
     */
    public void onPause(){
        SSBPSdkIF.getInstance().setCouponView(false);
    }

    private void enableDarkMode(){
        // The first two hard-coded values are overwritten just below by the manager's dark colors.
        // Only the subtitle color keeps its literal, which is near-white at alpha 0x80, about half
        // opacity.
        viewBGColor = Color.parseColor("#000000");
        textColor = Color.parseColor("#fefefe");
        supTextcolor = Color.parseColor("#80fefefe");
        viewBGColor = instance.backgroundColor.getDark();
        textColor = instance.textColor.getDark();
    }

    private void disableDarkMode(){
        // As in dark mode, the background and text literals are replaced by the manager's light
        // colors. The subtitle stays black at alpha 0x80.
        viewBGColor = Color.parseColor("#fefefe");
        textColor = Color.parseColor("#000000");
        supTextcolor = Color.parseColor("#80000000");
        viewBGColor = instance.backgroundColor.getLight();
        textColor = instance.textColor.getLight();
    }

    /**
     * This does nothing when the coupon pocket is disabled. Otherwise it re-reads night mode from
     * the view's own context; the argument is used only for the null check.
     */
    public void onResume(Context context){
        if(!SSBPSdkIF.getInstance().isCouponPocketEnable()){
            return;
        }
        viewWillAppear();
        if(context!=null){
            int nightMode = getContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightMode) {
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
            // Only the headings and the background are repainted. The subtitles keep the color set
            // at init, even though supTextcolor is recomputed above.
            tvBeaconCoupon.setTextColor(textColor);
            tvFavourite.setTextColor(textColor);
            tvNormal.setTextColor(textColor);
            setBackgroundColor(viewBGColor);
        }else{
            LogUtil.rawW(TAG, "context null");
        }
    }

    public CouponView(Context context) {
        super(context);
        // Each constructor, including the XML inflation ones, builds the whole view tree
        // immediately, so attrs are passed only to the superclass.
        initRecyclerView(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView(context);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView(context);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView(context);
    }
}
