package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * A screen that is one fragment in the container [containerViewResourceId] of its layout.
 */
abstract class FragmentContainerActivity<B : ViewDataBinding> : ActivityBase<B>() {
    abstract val containerViewResourceId: Int

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(containerViewResourceId, createFragment()).commit()
        }
    }
}
