/*
 * Holds an optional list image URL and description, both Serializable.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class Level(
    val listImageUrl: String?,
    val description: String?
): Serializable
