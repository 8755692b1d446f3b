package jp.tallevel.core.presentation.kotlin

/**
 * The presenter side of a screen's view–presenter pair.
 */
interface PresenterInterface<V : ViewInterface<V, P>, P : PresenterInterface<V, P>> {
    val view: V
}
