/*
 * Adds the single fragment only on a first create; after recreation the fragment manager restores
 * the existing one.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * An activity that shows one fragment, [createFragment], in its view [containerViewResourceId].
 */
abstract class FragmentContainerActivity<B : ViewDataBinding> : ActivityBase<B>() {
    abstract val containerViewResourceId: Int

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replacing again on recreation would discard the restored fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(containerViewResourceId, createFragment()).commit()
        }
    }
}
