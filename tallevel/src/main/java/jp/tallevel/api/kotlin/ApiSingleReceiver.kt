package jp.tallevel.api.kotlin

/**
 * A receiver of one answer at a time.
 */
interface ApiSingleReceiver : ApiReceiver
