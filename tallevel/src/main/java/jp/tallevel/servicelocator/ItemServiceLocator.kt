package jp.tallevel.servicelocator

/**
 * The app's choices for the item screens.
 */
interface ItemServiceLocator
