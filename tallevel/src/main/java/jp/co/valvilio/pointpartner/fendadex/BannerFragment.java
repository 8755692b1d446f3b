/*
 * Shows a swipeable, auto-scrolling row of ad banners, or a maintenance notice in their place.
 * Banners are requested from RPCManager when connectivity returns while the adapter is still
 * empty. onResponse then either shows the maintenance text or loads the active banners into the
 * pager, and in both cases resizes the fragment's root view to bannerHeight. A Runnable posted on
 * the pager every 3 seconds advances one page. The page-change listener removes that post on any
 * scroll state change, re-posts it once scrolling is idle, and jumps without animation away from
 * the two pages at each end. onStart/onStop run and stop the timer, and onResume/onPause own the
 * connectivity receiver.
 */
package jp.co.valvilio.pointpartner.fendadex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import fendadex.core.BannerPagerAdapter;
import fendadex.core.BannerUtils;
import fendadex.core.ConnectivityReceiver;
import jp.co.valvilio.pointpartner.fendadex.api.model.BannerResponse;
import jp.co.valvilio.pointpartner.fendadex.api.model.MaintenanceEntry;
import jp.co.valvilio.sdtd.analytics.Analytics;

/**
 * An advertisement banner logic using {@link ViewPager}.
 */
public class BannerFragment extends Fragment implements Response.Listener<BannerResponse>,
        ConnectivityReceiver.ConnectivityListener {
    private ViewPager viewPager;
    private BannerPagerAdapter bannerAdapter;
    private TextView maintenanceText;
    /**
     * Package-visible so MaintenanceLinkClickListener can read it at click time; it is set only in
     * the maintenance branch of onResponse.
     */
    String maintenanceLink;

    private ConnectivityReceiver connectivityReceiver;
    /**
     * Computed in onCreateView and applied to the root view's height in onResponse, so
     * onCreateView must have run before any response arrives.
     */
    private float bannerHeight;
    /**
     * Holds the latest banner request so that onStop can cancel it and no response arrives after
     * the fragment stops.
     */
    private Request pendingRequest;

    @Override
    public final void onConnectivityChanged(boolean connected) {
        // An empty adapter means no banners have loaded yet; once banners are set, later
        // reconnects do not fetch them again.
        if (connected && bannerAdapter.getCount() == 0) {
            pendingRequest = RPCManager.INSTANCE.requestBanner(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        final View result = inflater.inflate(
                R.layout.rpcsdk_fragment_banner, container, false);

        viewPager = result.findViewById(R.id.rpcsdk_banner_viewpager);

        maintenanceText = result.findViewById(R.id.rpcsdk_maintenance_info);

        // Holds at most five bitmaps, because LruCache counts entries when sizeOf is not
        // overridden.
        final ImageLoader.ImageCache cache = new BitmapLruCache();
        final ImageLoader loader = new ImageLoader(RPCManager.INSTANCE.getRequestQueue(), cache);
        bannerAdapter = new BannerPagerAdapter(loader);
        bannerAdapter.setLinkListener(new BannerPagerAdapter.LinkListener() {
            @Override
            public final void onLinkClick(String link) {
                if (link != null) {
                    try {
                        // A missing handler app is ignored, and the analytics click event below is
                        // still sent.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (ActivityNotFoundException e) {
                        // No app can open the link
                    }

                    final HashMap<String, Object> params = new HashMap<>();
                    params.put("pgn", "barcode");
                    params.put("cp.target", "banner");
                    params.put("cp.url", link);

                    final Analytics.Event event = new Analytics.Event(
                            "rat." + "click",
                            params);
                    event.track();
                }
            }
        });

        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Each side gets 7% of the screen width using integer division; for example, 1080 px wide
        // gives 7560 / 100 = 75 px on each side, which lets neighbouring banners show at the
        // edges.
        final int padding = (metrics.widthPixels * 7) / 100;
        viewPager.setOffscreenPageLimit(2);
        // Sets a 15 dp gap between pages, converted to pixels.
        viewPager.setPageMargin((int) (metrics.density * 15.0f));
        viewPager.setPadding(padding, 0, padding, 0);
        viewPager.setAdapter(bannerAdapter);

        // Setup auto-scrolling
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // Removed on every state change, so no auto-scroll fires while the user drags or a
                // page settles; it is re-posted only when the pager goes idle.
                pauseAutoScroll(BannerFragment.this);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    final int index = viewPager.getCurrentItem();
                    final int last = bannerAdapter.getCount() - 1;

                    // Switch last and first item without animation if out-of-bounds
                    int next = index;
                    // With 10 pages (last = 9), index 0 jumps to 6, 1 to 7, 9 to 3 and 8 to 2; any
                    // other index stays where it is. The jump has no animation.
                    if (index == 0) {
                        next = last - 3;
                    } else if (index == 1) {
                        next = last - 2;
                    } else if (index == last) {
                        next = 3;
                    } else if (index == last - 1) {
                        next = 2;
                    }
                    viewPager.setCurrentItem(next, false);
                    scheduleAutoScroll(BannerFragment.this);
                    return;
                }
            }
        });

        // About 19.2% of the screen width plus the 15 dp page margin; for example, 1080 px at
        // density 3 gives 207.5625 + 45 = 252.5625, which onResponse rounds to 253 px.
        bannerHeight = 0.1921875f * metrics.widthPixels
                + (15.0f * metrics.density);

        return result;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The first auto-scroll step runs 3 seconds after the fragment starts.
        viewPager.postDelayed(autoScrollTask, 3000L);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        viewPager.removeCallbacks(autoScrollTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check keeps onResume from registering twice; onPause nulls the field so that
        // the next resume registers a fresh receiver.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            getContext().registerReceiver(connectivityReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    public final void onResponse(BannerResponse response) {
        MaintenanceEntry maintenance = response.getMaintenance();
        // Maintenance takes priority: while it is active, no banners from the response are shown.
        if (BannerUtils.isMaintenanceNow(System.currentTimeMillis(), maintenance)) {
            final View parent = getView();
            if (parent != null) {
                final ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                layoutParams.height = Math.round(bannerHeight);
                parent.setLayoutParams(layoutParams);
            }

            maintenanceLink = maintenance.getLink();
            maintenanceText.setText(maintenance.getText());
            maintenanceText.setVisibility(View.VISIBLE);
            // The listener reads maintenanceLink when the text is clicked rather than copying it
            // now.
            maintenanceText.setOnClickListener(new MaintenanceLinkClickListener(this));
        } else {
            final ArrayList banners =
                    BannerUtils.getActiveBanners(response, RPCManager.INSTANCE.getApplicationId(),
                            System.currentTimeMillis());
            // When there are no active banners, the root height and the pager visibility stay as
            // they were.
            if (banners.isEmpty()) {
                return;
            }

            final View parent = getView();
            if (parent != null) {
                final ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                layoutParams.height = Math.round(bannerHeight);
                parent.setLayoutParams(layoutParams);
            }

            bannerAdapter.setBanners(banners);
            viewPager.setVisibility(View.VISIBLE);
            // setBanners must run first so that the adapter knows the page index it reports here.
            viewPager.setCurrentItem(bannerAdapter.getVirtualCount(), false);
        }
    }

    private static final class BitmapLruCache implements ImageLoader.ImageCache {
        private final LruCache<String, Bitmap> cache =
                new LruCache<>(5);

        @Override
        public final Bitmap getBitmap(final String url) {
            return cache.get(url);
        }

        @Override
        public final void putBitmap(final String url, final Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }

    /**
     * These static helpers are shared by the page-change listener and autoScrollTask. Both act on
     * the same Runnable instance, so removeCallbacks finds posts made by either one.
     */
    static void pauseAutoScroll(BannerFragment fragment) {
        fragment.viewPager.removeCallbacks(fragment.autoScrollTask);
    }

    static void scheduleAutoScroll(BannerFragment fragment) {
        fragment.viewPager.postDelayed(fragment.autoScrollTask, 3000L);
    }

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public final void run() {

            final int count = bannerAdapter.getCount();
            final int next = viewPager.getCurrentItem() + 1;
            if (count > 0) {
                // Wraps to page 0 after the last page; with 10 pages, item 9 moves to 10 % 10 = 0.
                // The move changes the scroll state, so the listener removes the post below and
                // posts a new one once the pager is idle.
                viewPager.setCurrentItem(next % count);
            }
            // Re-posted even when count is 0, so the timer keeps running until banners arrive or
            // onStop removes it.
            scheduleAutoScroll(BannerFragment.this);
        }
    };
}
