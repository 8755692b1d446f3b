package jp.tallevel.app.event

/**
 * Posted when the member changed their favourite brands.
 */
class FavoriteBrandChangeEvent
