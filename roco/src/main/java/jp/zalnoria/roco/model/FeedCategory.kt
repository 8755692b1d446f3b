/*
 * Serializable pair of a category id and its name.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class FeedCategory(val id: Long,
                        val name: String
) : Serializable
