/*
 * Wraps the nullable id that a following page request would use.
 */
package jp.zalnoria.roco.model

data class Pagination(val nextId: Int?)
