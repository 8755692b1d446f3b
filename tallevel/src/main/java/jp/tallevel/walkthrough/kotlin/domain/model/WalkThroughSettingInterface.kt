package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * The app's walkthrough: its pages in order.
 */
interface WalkThroughSettingInterface {
    val pageConfigList: List<WalkThroughPageConfig>
}
