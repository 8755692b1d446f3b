/*
 * Fixes the walkthrough's pages in one singleton: four full-screen image pages, then a web view
 * page. Each page is built once with its drawable or URL, its button and its analytics screen
 * name. pageConfigList gathers them, and its order is the order the interface exposes.
 */
package jp.tallevel.walkthrough.kotlin

import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem
import jp.tallevel.walkthrough.kotlin.domain.model.StartupWebViewPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface
import jp.tallevel.walkthrough.kotlin.domain.model.WebViewPageItem

object WalkThroughSetting :
    WalkThroughSettingInterface {

    /**
     * The button text and screen names are read through ResourceUtils once, when the object is
     * first initialised, and are not looked up again.
     */
    val appImagePage1Config: AppImageFullscreenPageConfig =
            AppImageFullscreenPageConfig(PageImageItem(
                R.drawable.merit01,
                ButtonItem(ButtonType.OUTLINE, ResourceUtils.getString(R.string.walkthrough_button_start_next_text)),
                ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_01))
            ))

    val appImagePage2Config: AppImageFullscreenPageConfig =
            AppImageFullscreenPageConfig(PageImageItem(
                R.drawable.merit02,
                ButtonItem(ButtonType.OUTLINE, ResourceUtils.getString(R.string.walkthrough_button_start_next_text)),
                ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_02))
            ))

    val appImagePage3Config: AppImageFullscreenPageConfig =
            AppImageFullscreenPageConfig(PageImageItem(
                R.drawable.merit03,
                ButtonItem(ButtonType.OUTLINE, ResourceUtils.getString(R.string.walkthrough_button_start_next_text)),
                ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_03))
            ))

    val appImagePage4Config: AppImageFullscreenPageConfig =
            AppImageFullscreenPageConfig(PageImageItem(
                R.drawable.merit04,
                ButtonItem(ButtonType.OUTLINE, ResourceUtils.getString(R.string.walkthrough_button_start_next_text)),
                ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_04))
            ))

    /**
     * Unlike the image pages, this button is given only a type and no text. The URL comes from the
     * app_start_url string resource.
     */
    val startPageConfig: StartupWebViewPageConfig =
            StartupWebViewPageConfig(
            WebViewPageItem(ButtonItem(ButtonType.GONE),ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_app_start)),ResourceUtils.getString(R.string.app_start_url))
        )

    /**
     * This must stay below the page properties, because Kotlin initialises them in declaration
     * order and a forward reference here would not compile. A new page needs both its own property
     * and an entry here, placed at the position it should take.
     */
    override val pageConfigList: List<WalkThroughPageConfig> = listOf(
        appImagePage1Config,
        appImagePage2Config,
        appImagePage3Config,
        appImagePage4Config,
        startPageConfig
    )

}
