package jp.tallevel.servicelocator

/**
 * The app's side-menu customisation.
 */
interface SideMenuServiceLocator
