package jp.tallevel.core.error

/**
 * A failed request, with the message to show.
 */
open class MGReError(val message: String)
