package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.core.MGReBaseApplication

/**
 * A fragment without a presenter: its data-bound layout [viewResourceId] and its analytics page view.
 */
abstract class BasicFragment<B : ViewDataBinding> : Fragment() {
    abstract val viewResourceId: Int
    lateinit var binding: B

    private var screenView: ScreenView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, viewResourceId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        screenView?.let { MGReBaseApplication.getGAManager().trackingPage(it) }
    }

    /** The page view that is sent each time this screen comes to the front. */
    fun setScreen(screenView: ScreenView) {
        this.screenView = screenView
    }
}
