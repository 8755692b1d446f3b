/*
 * Forwards page-back, view updates and progress to the hosting activity when that activity is the
 * walkthrough coordinator, and starts the page on every resume.
 */
package jp.tallevel.walkthrough.kotlin.ui

import androidx.databinding.ViewDataBinding
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.kotlin.FragmentBase

/**
 * A native walkthrough page: it starts when it comes to the front, and steps back through its
 * activity.
 */
abstract class WalkThroughFragmentBase<V : ViewInterface<V, P>, P : PresenterInterface<V, P>, B : ViewDataBinding> :
    FragmentBase<V, P, B>(), WalkThroughPage, WalkThroughPageViewInterface {

    override var buttonEnable: Boolean = true

    /**
     * Null before attach or when the activity is not a coordinator, so each forwarding call is
     * then skipped instead of failing.
     */
    override val coordinator: WalkThroughCoordinator?
        get() = if (isAdded) activity as? WalkThroughCoordinator else null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so onPageStart may be
        // called more than once for the same page.
        onPageStart()
    }

    override fun onPageBack() {
        coordinator?.onPageBack()
    }

    override fun updateViews() {
        coordinator?.update()
    }

    override fun showProgress(show: Boolean) {
        coordinator?.showProgress(show)
    }
}
