/*
 * Paging part of an answer: the page number, and whether another page follows, read from has_next.
 */
package jp.tallevel.api.response.kotlin

import com.squareup.moshi.Json

data class ApiResponsePaging(val page: Int, @Json(name = "has_next") val hasNext: Boolean)
