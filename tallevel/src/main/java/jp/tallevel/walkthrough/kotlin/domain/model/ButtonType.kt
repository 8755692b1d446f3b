/*
 * The styles a walkthrough button can take; ButtonItem parcels them by name.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

enum class ButtonType { GONE, SOLID, OUTLINE }
