/*
 * Holds one service's settings as an immutable data class, with feature flags, distances and
 * display options exposed as public properties. The introductory, enquete, static web page and
 * Stripe key lists stay private and are reached only through the lookup methods below. Those
 * lookups scan their list in order and take the first match.
 */
package jp.zalnoria.roco.model

import jp.zalnoria.roco.define.Enquete
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.define.IntroductoryFunction
import jp.zalnoria.roco.define.Social
import jp.zalnoria.roco.define.StaticWebPage
import jp.zalnoria.roco.define.TabBarTheme

data class Settings(
    val serviceId: Int,
    val s3StaticWebPageRandomDir: String,
    val tabBarTheme: TabBarTheme,
    private val introductoryFunctions: List<IntroductoryFunction>,
    val tutorialImages: List<String>,
    val tabFunctions: List<Function>,
    val functionSettings: List<FunctionSetting>,
    private val enqueteSettings: List<EnqueteSetting>,
    private val staticWebPageSettings: List<StaticWebPageSetting>,
    private val stripePublicKeySettings: List<StripePublicKeySetting>,
    val geofenceIsEnabled: Boolean,
    val loginBonusIsEnabled: Boolean,
    val authenticationIsEnabled: Boolean,
    val feedAllTabIsEnabled: Boolean,
    val feedClipIsEnabled: Boolean,
    val feedSearchIsEnabled: Boolean,
    val merchandiseAllTabIsEnabled: Boolean,
    val merchandiseSearchIsEnabled: Boolean,
    val checkinRadius: Int,
    val couponAllTabIsEnabled: Boolean,
    val couponClipIsEnabled: Boolean,
    val shopClipIsEnabled: Boolean,
    val shopSearchIsEnabled: Boolean,
    val shopNeighborhoodDistance: Int,
    val stampHasFluctuation: Boolean,
    val exchangerCategoryNameIsEnabled: Boolean,
    val luckyNumberIsEnabled: Boolean,
    val renderClipButtonAsOriginalImage: Boolean,
    val renderFunctionTileImageAsOriginalImage: Boolean,
    val renderFunctionListImageAsOriginalImage: Boolean,
    val feedCardIsFullWidth: Boolean,
    val feedThumbnailImageIsFullWidth: Boolean,
    val socials: List<Social>,
    val ios: Ios,
) {
    /**
     * Exposes only each entry's info, in list order, so callers never see the private
     * IntroductoryFunction list itself; an empty list yields an empty result.
     */
    fun getIntroductoryFunctionInfos(): List<IntroductoryFunctionInfo> {
        return introductoryFunctions.map { it.info }
    }
    /**
     * Unlike the nullable lookups below, this uses first, so an enquete with no matching setting
     * throws NoSuchElementException; with duplicates the earliest entry wins.
     */
    fun getEnqueteSetting(enquete: Enquete): EnqueteSetting {
        return enqueteSettings.first { it.enquete == enquete }
    }
    /**
     * Returns null when no setting matches the function, so callers must handle that case;
     * duplicates resolve to the earliest entry.
     */
    fun getFunctionSetting(function: Function): FunctionSetting? {
        return functionSettings.firstOrNull { it.function == function }
    }
    /**
     * Returns null when the page has no setting, otherwise the first matching entry.
     */
    fun getStaticWebPageSetting(staticWebPage: StaticWebPage): StaticWebPageSetting? {
        return staticWebPageSettings.firstOrNull { it.staticWebPage == staticWebPage }
    }
    /**
     * Always picks the first entry whose env is "prod" and throws NoSuchElementException if none
     * exists.
     */
    fun getStripePublicKey(): String {
        return stripePublicKeySettings.first { it.env == "prod" }.key
    }
}
