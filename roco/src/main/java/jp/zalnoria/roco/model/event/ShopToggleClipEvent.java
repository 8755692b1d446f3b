/*
 * ShopEvent subtype that only forwards the shop to its parent and has no fields of its own.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Shop;

/**
 * ショップクリップ切替イベント
 */
public final class ShopToggleClipEvent extends ShopEvent {
    public ShopToggleClipEvent(Shop shop) {
        super(shop);
    }
}
