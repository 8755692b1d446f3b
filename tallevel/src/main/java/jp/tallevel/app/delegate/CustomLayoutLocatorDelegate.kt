package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.CustomLayoutLocator

/**
 * The app keeps the framework's layouts.
 */
object CustomLayoutLocatorDelegate : CustomLayoutLocator
