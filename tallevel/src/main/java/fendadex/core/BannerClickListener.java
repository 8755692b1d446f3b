/*
 * Forwards a tap on a banner page to its adapter, looking up the entry by the list index stored in
 * the view's tag.
 */
package fendadex.core;

import android.view.View;

import jp.co.valvilio.pointpartner.fendadex.api.model.AdBannerEntry;

final class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        AdBannerEntry entry = adapter.banners.get((Integer) view.getTag());
        BannerPagerAdapter.dispatchClick(adapter, entry);
    }
}
