/*
 * Runs the takeover step of the walkthrough. It reads a TakeoverPageConfig from the arguments,
 * connects the terms link and start button to TakeoverPresenter, and carries out the presenter's
 * navigation and dialog requests. Leaving the page and starting a new registration both run a
 * token-deletion script in the page's WebView first, and they go on only from its completion
 * callback.
 */
package jp.tallevel.app.walkthrough.ui.takeover

import android.os.Bundle
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentUserUpdateStartupStandardBinding
import jp.tallevel.app.sp.setCardNo
import jp.tallevel.app.sp.setUserAccessTokenKey
import jp.tallevel.app.walkthrough.TakeoverUtil
import jp.tallevel.app.walkthrough.TakeoverUtilInterface
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.TakeoverPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

class TakeoverFragment : WalkThroughFragmentBase<TakeoverContract.View, TakeoverContract.Presenter, FragmentUserUpdateStartupStandardBinding>(), TakeoverContract.View {

    override val viewResourceId = R.layout.fragment_user_update_startup_standard

    /**
     * Resolved on first use and then cached. It throws if the fragment was built without arguments
     * or without a config under CONFIG_KEY, so create instances through newInstance.
     */
    private val config: TakeoverPageConfig by lazy {
        val arguments = arguments ?: throw IllegalStateException("bundle must be set")
        arguments.getParcelable<TakeoverPageConfig>(CONFIG_KEY)
            ?: throw IllegalStateException("config must be set")
    }

    override fun onPageStart() {
        presenter.onPageStart()

        // A screen view is set only when the page config carries one.
        config.page.screenView?.let {
            setScreen(it)
        }
    }

    override fun createPresenter() = TakeoverPresenter(this)

    override fun onNextPage() {
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.run {
            title = ResourceUtils.getString(R.string.startup_select_standard_title_toolbar)
        }

        binding.termText.setOnDebounceClickListener {
            presenter.onClickTerm()
        }

        binding.startButton.setOnDebounceClickListener {
            presenter.onClickStart()
        }
    }

    override fun moveToTermPage() {
        startActivity(
            MGReWebViewActivity.createIntent(
                config.termsUri,
                ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms)),
                title = ResourceUtils.getString(R.string.walkthrough_terms_title)
            )
        )
    }

    /**
     * The coordinator hears that the page finished only after the WebView reports the token was
     * deleted. If coordinator is null, nothing moves on.
     */
    override fun moveToMain() {
        javaScripDeleteCallToken {
            coordinator?.onPageFinished()
        }
    }

    override fun showNoneTakeoverDialog(message: String?) {
        // The given message is shown first. A yes there opens a second dialog with the fixed
        // none-takeover text, and only a yes on that second dialog goes on.
        showDialog(message) {
            AlertDialogFragment.newInstance(
                title = "",
                message = ResourceUtils.getString(R.string.startup_update_none_takeover_title),
                positiveButtonText = ResourceUtils.getString(R.string.settings_app_end_yes),
                negativeButtonText = ResourceUtils.getString(R.string.settings_app_end_no),
                listener = object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        // After the WebView token is deleted, the stored access token key and card
                        // number are cleared. Then join starts a new registration without the
                        // earlier account's values.
                        javaScripDeleteCallToken {
                            SharedPreferencesManager.instance.setUserAccessTokenKey(null)
                            SharedPreferencesManager.instance.setCardNo(null)

                            // 新規登録
                            presenter.join()
                        }
                    }

                    override fun onNegativeButtonClick() {

                    }
                }
            ).showDialog(childFragmentManager, null)
        }
    }

    override fun showDialog(message: String?, onPositiveButtonClick: (() -> Unit)?) {
        // The dialog is attached to childFragmentManager with no tag. With a null callback, the
        // positive button runs nothing of its own.
        AlertDialogFragment.newInstance(
            title = "",
            message = message,
            positiveButtonText = ResourceUtils.getString(R.string.settings_app_end_yes),
            negativeButtonText = ResourceUtils.getString(R.string.settings_app_end_no),
            listener = object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    onPositiveButtonClick?.invoke()
                }

                override fun onNegativeButtonClick() {

                }
            }
        ).showDialog(childFragmentManager, null)
    }

    /**
     * WebView上でトークン削除のJavaScriptを実行し、完了時にcompleteを呼ぶ
     */
    fun javaScripDeleteCallToken(complete: (() -> Unit)?) {
        // Only the delete-complete callback is passed on. If the script instead reports login data
        // or no data, complete is not called.
        TakeoverUtil.javaScripDeleteCallToken(binding.accountLoadWebView, object : TakeoverUtilInterface {
            override fun javaScriptDeleteCallTokenComplete() {
                complete?.invoke()
            }

            override fun javaScriptLoginDataComplete() {

            }

            override fun javaScriptNoneData() {

            }
        })
    }

    companion object {
        private const val CONFIG_KEY = "key_config"

        fun newInstance(confirmCodePinPageConfig: TakeoverPageConfig): TakeoverFragment {
            return TakeoverFragment().apply {
                arguments = Bundle().apply {
                    // The config is put in the arguments Bundle, so the lazy config property can
                    // read it even after the fragment is recreated.
                    putParcelable(CONFIG_KEY, confirmCodePinPageConfig)
                }
            }
        }
    }
}
