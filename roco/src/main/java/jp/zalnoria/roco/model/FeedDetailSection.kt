/*
 * One block of a feed's detail; each part is optional.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

data class FeedDetailSection(
        val imageUrl: String?,
        val title: String?,
        val body: String?
) : Serializable
