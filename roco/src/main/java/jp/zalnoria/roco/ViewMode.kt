/*
 * A single view mode, Default. No other value exists.
 */
package jp.zalnoria.roco

enum class ViewMode {
    Default
}
