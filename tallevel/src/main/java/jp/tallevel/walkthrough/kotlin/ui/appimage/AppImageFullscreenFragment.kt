/*
 * A walkthrough page fragment that shows a full-screen app image page described by an
 * AppImageFullscreenPageConfig held in its arguments. newInstance stores the config in a Bundle,
 * and on view creation the config's page is bound to the layout. Page-start and next-page events
 * are forwarded to the AppImagePresenter built by createPresenter. The arguments must be set
 * before config is first read.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import android.os.Bundle
import androidx.annotation.DrawableRes
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBinding
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

class AppImageFullscreenFragment :
    WalkThroughFragmentBase<AppImageContract.View, AppImageContract.Presenter, FragmentAppImageFullscreenBinding>(),
    AppImageContract.View {
    /**
     * Resolved once, on first access; it throws IllegalStateException if the fragment has no
     * arguments or the bundle lacks the config, so the fragment must be built through newInstance
     * or given a createBundle result.
     */
    private val config by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<AppImageFullscreenPageConfig>(CONFIG_KEY)
            ?: throw IllegalStateException("config must be set")
    }

    override val viewResourceId = R.layout.fragment_app_image_fullscreen

    override fun onPageStart() {
        presenter.onPageStart()
        // The presenter is told first; the screen view is set only when the page defines one,
        // otherwise the method returns right after the presenter call.
        val screenViewData = config.page.screenView ?: return
        setScreen(screenViewData)
    }

    override fun onNextPage() {
        presenter.onClickNext()
    }

    override fun createPresenter(): AppImageContract.Presenter {
        return AppImagePresenter(this)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.page = config.page
    }

    companion object {
        private const val CONFIG_KEY = "config"

        @DrawableRes
        private val lastImage = R.drawable.merit04

        fun newInstance(appImageFullscreenPageConfig: AppImageFullscreenPageConfig) =
            AppImageFullscreenFragment().apply {
                arguments = createBundle(appImageFullscreenPageConfig)
            }

        /**
         * Callers can build the arguments without creating the fragment; the key here must match
         * the one config reads.
         */
        fun createBundle(appImageFullscreenPageConfig: AppImageFullscreenPageConfig) = Bundle().apply {
            putParcelable(CONFIG_KEY, appImageFullscreenPageConfig)
        }
    }
}
