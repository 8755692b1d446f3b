/*
 * Holds an error reply, whose JSON "error" object Gson maps onto apiError.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.ApiError

data class ApiErrorResponse(
		@SerializedName("error")
		var apiError: ApiError?
)
