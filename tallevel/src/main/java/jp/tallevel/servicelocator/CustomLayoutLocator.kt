package jp.tallevel.servicelocator

/**
 * Layouts that the app puts in place of the framework's own.
 */
interface CustomLayoutLocator
