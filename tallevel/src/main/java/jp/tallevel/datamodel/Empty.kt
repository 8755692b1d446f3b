package jp.tallevel.datamodel

/**
 * The content of a response that carries none.
 */
class Empty
