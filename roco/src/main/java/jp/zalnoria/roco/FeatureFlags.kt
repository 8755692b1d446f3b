/*
 * Fixed switches that MyApplication reads to turn on Picasso's disk and memory caches.
 */
package jp.zalnoria.roco

object FeatureFlags {
    fun isPicassoDiskCacheEnabled(): Boolean = true

    fun isPicassoMemoryCacheEnabled(): Boolean = true
}
