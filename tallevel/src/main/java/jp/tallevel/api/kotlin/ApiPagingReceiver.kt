package jp.tallevel.api.kotlin

import jp.tallevel.api.response.kotlin.ApiResponsePaging

/**
 * A receiver of a list that loads page by page: the paging of the last page loaded.
 */
interface ApiPagingReceiver : ApiReceiver {
    var paging: ApiResponsePaging?
}
