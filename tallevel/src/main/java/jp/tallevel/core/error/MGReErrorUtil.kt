/*
 * Maps what a request threw to an error carrying a message to display. An HTTP error whose body
 * parses into ErrorBody keeps the server's code and message; other HTTP errors and unknown
 * throwables get the general text; I/O failures get the network text.
 */
package jp.tallevel.core.error

import com.squareup.moshi.JsonClass
import java.io.IOException
import jp.tallevel.core.R
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorId
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.MoshiHolder
import retrofit2.HttpException

/**
 * Turns what a request threw into an [MGReError]: the server's `{"error": {"code", "message"}}` into
 * an [MGReAPIError], a lost connection into the network message.
 */
object MGReErrorUtil {

    @JsonClass(generateAdapter = false)
    data class ErrorBody(val error: Detail) {
        data class Detail(val code: Int, val message: String)
    }

    fun from(throwable: Throwable): MGReError = when (throwable) {
        is HttpException -> {
            // Reading or parsing the body can throw, or can yield null for a JSON null. Both cases
            // fall back to the general message, so from() does not throw because of a malformed
            // body.
            val body = try {
                throwable.response()?.errorBody()?.string()?.let { MoshiHolder.moshi.adapter(ErrorBody::class.java).fromJson(it) }
            } catch (e: Exception) {
                null
            }
            if (body != null) MGReAPIError(MGReAPIErrorId(body.error.code), body.error.message)
            else MGReError(ResourceUtils.getString(R.string.error_general))
        }
        is IOException -> MGReError(ResourceUtils.getString(R.string.error_network))
        else -> MGReError(ResourceUtils.getString(R.string.error_general))
    }

    /**
     * An empty message, such as one from a server body whose message field is empty, is replaced
     * by the general error text.
     */
    fun getErrorMessage(error: MGReError): String =
        error.message.ifEmpty { ResourceUtils.getString(R.string.error_general) }
}
