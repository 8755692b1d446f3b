package jp.tallevel.core.error.api

import jp.tallevel.core.error.MGReError

/**
 * An error that the API answered, with its code.
 */
class MGReAPIError(val id: MGReAPIErrorId, message: String) : MGReError(message)

/**
 * An API error code; the known ones are extension properties of [MGReAPIErrorCase].
 */
data class MGReAPIErrorId(val ordinal: Int)

object MGReAPIErrorCase

val MGReAPIErrorCase.INVALID_BEARER_TOKEN: MGReAPIErrorId get() = MGReAPIErrorId(40100)
val MGReAPIErrorCase.MAINTENANCE: MGReAPIErrorId get() = MGReAPIErrorId(50300)
