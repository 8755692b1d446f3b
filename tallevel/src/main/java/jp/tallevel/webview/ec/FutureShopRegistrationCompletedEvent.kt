package jp.tallevel.webview.ec

/**
 * Posted when the member finished registering in the FutureShop web shop.
 */
class FutureShopRegistrationCompletedEvent
