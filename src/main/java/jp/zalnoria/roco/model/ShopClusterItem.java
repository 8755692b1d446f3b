/*
 * Wraps a Shop as an item for the Google Maps clustering utility, exposing the shop's coordinates
 * as its map position.
 */
package jp.zalnoria.roco.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public final class ShopClusterItem implements ClusterItem {
    private final LatLng position;
    private final Shop shop;

    @Override
    public LatLng getPosition() {
        return this.position;
    }

    public final Shop getShop() {
        return this.shop;
    }

    public ShopClusterItem(Shop shop) {
        super();
        this.shop = shop;
        // Captured once, so the position keeps the shop's coordinates from construction time.
        this.position = new LatLng(this.shop.getLatitude(), this.shop.getLongitude());
    }
}
