package jp.tallevel.core.presentation.kotlin

/**
 * The view side of a screen's view–presenter pair.
 */
interface ViewInterface<V : ViewInterface<V, P>, P : PresenterInterface<V, P>>
