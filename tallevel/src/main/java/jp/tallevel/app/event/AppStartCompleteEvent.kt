/*
 * Marker class with no fields or methods of its own.
 */
package jp.tallevel.app.event

class AppStartCompleteEvent
