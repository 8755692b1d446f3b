package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.ItemServiceLocator

/**
 * The app keeps the framework's item screens.
 */
object ItemServiceLocatorDelegate : ItemServiceLocator
