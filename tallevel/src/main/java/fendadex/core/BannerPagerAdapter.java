/*
 * Feeds a ViewPager with one image page per banner, loading each image through the given Volley
 * ImageLoader, and reports taps through an optional LinkListener. With more than one banner,
 * getCount reports far more pages than there are banners and instantiateItem folds each page
 * position back onto the list, so the pager can be swiped a long way in either direction. Each
 * page stores its real list index as its tag, which BannerClickListener reads back on a tap.
 */
package fendadex.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.pointpartner.fendadex.R;
import jp.co.valvilio.pointpartner.fendadex.api.model.AdBannerEntry;

public final class BannerPagerAdapter extends PagerAdapter {
    /**
     * Null until setBanners runs; getCount treats null as empty, but instantiateItem and
     * getVirtualCount need a list.
     */
    List<AdBannerEntry> banners;
    private final ImageLoader imageLoader;
    private LinkListener linkListener;

    public interface LinkListener {
        void onLinkClick(String url);
    }

    /**
     * A null entry or no listener set means the tap is dropped.
     */
    static void dispatchClick(BannerPagerAdapter adapter, AdBannerEntry entry) {
        if (entry != null) {
            if (adapter.linkListener != null) {
                adapter.linkListener.onLinkClick(entry.getLink());
            }
        }
    }

    public BannerPagerAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public final int getVirtualCount() {
        // For 3 banners this gives 3 * 10 + 2 = 32.
        return banners.size() * 10 + 2;
    }

    public final void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    /**
     * notifyDataSetChanged makes the pager re-query getCount after the list is replaced, and
     * getItemPosition makes it rebuild the pages it holds, whose tags index the old list.
     */
    public final void setBanners(ArrayList<AdBannerEntry> banners) {
        this.banners = banners;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final int getCount() {
        // A single banner gives one page; 3 banners give 3 + 3 * 100 + 4 = 307 pages.
        return banners == null
                ? 0
                : banners.size() + (banners.size() > 1 ? banners.size() * 100 + 4 : 0);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (banners.size() > 1) {
            // Shifts by 2 and wraps: with 3 banners, positions 0, 1, 2 and 3 map to indexes 1, 2,
            // 0 and 1. Adding the list size before the modulo keeps positions 0 and 1 from going
            // negative.
            position = (position - 2 + banners.size()) % banners.size();
        }

        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        NetworkImageView vItem =
                (NetworkImageView)
                        inflater.inflate(R.layout.rpcsdk_viewpager_banner_item, container, false);
        vItem.setTag(position);
        vItem.setOnClickListener(new BannerClickListener(this));
        vItem.setImageUrl(banners.get(position).getImage(), imageLoader);
        container.addView(vItem);

        return vItem;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
