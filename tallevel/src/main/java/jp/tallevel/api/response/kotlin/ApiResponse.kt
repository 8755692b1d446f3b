package jp.tallevel.api.response.kotlin

/**
 * The envelope of every answer: `{"content": ..., "paging": ...}`.
 */
data class ApiResponse<T>(val content: T?, val paging: ApiResponsePaging? = null)
