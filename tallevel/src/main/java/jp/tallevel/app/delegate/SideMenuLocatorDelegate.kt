package jp.tallevel.app.delegate

import jp.tallevel.servicelocator.SideMenuServiceLocator

/**
 * The app's side menu is built by its own navigation view.
 */
object SideMenuLocatorDelegate : SideMenuServiceLocator
