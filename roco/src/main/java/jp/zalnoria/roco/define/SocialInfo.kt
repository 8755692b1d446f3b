/*
 * Pairs a title and image resource with a ScreenName and a StaticWebPage value.
 */
package jp.zalnoria.roco.define

data class SocialInfo(val titleRes: Int, val imageRes: Int, val screenName: ScreenName, val staticWebPage: StaticWebPage)
