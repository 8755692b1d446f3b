/*
 * Sets the data-bound layout as the content in onCreate, ties the binding to the activity's
 * lifecycle, then calls setupViews.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * An activity whose content is the data-bound layout [viewResourceId].
 */
abstract class ActivityBase<B : ViewDataBinding> : AppCompatActivity() {
    abstract val viewResourceId: Int
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, viewResourceId)
        binding.lifecycleOwner = this
        // setupViews runs only after binding is assigned, so subclasses can use binding there but
        // not earlier in onCreate.
        setupViews()
    }

    abstract fun setupViews()
}
