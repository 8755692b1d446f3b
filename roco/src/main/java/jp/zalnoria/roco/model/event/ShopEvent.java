/*
 * Base event holding one Shop in a final field; ShopToggleClipEvent extends it without adding
 * state.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Shop;

/**
 * ショップ情報を通知するイベント
 */
public class ShopEvent {
    private final Shop shop;

    public ShopEvent(Shop shop) {
        this.shop = shop;
    }

    public final Shop getShop() {
        return this.shop;
    }
}
