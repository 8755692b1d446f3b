package jp.tallevel.app.event

import jp.tallevel.datamodel.BrandSetting

/**
 * ブランドのお気に入り切り替えのイベント
 */
data class FavoriteBrandSettingChangeEvent(val brand: BrandSetting?)
