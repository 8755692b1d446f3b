package jp.tallevel.app.ui.membership.restore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.RestoreApi
import jp.tallevel.app.databinding.RestoreBinding
import jp.tallevel.app.datamodel.Restore
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.BasicFragment
import jp.tallevel.util.setOnDebounceClickListener

/**
 * The restore form: member code and PIN. A restored member goes on to the main screen; from the
 * side menu, the screen that opened this one is told to start again.
 */
class RestoreFragment : BasicFragment<RestoreBinding>() {

    enum class Type { WALK_THROUGH, SIDE_MENU }

    companion object {
        private const val KEY_TYPE = "restore_type"

        fun createIntent(type: Type): Intent = Intent().putExtra(KEY_TYPE, type.name)

        fun createFromIntent(intent: Intent): RestoreFragment = RestoreFragment().apply {
            arguments = Bundle().apply { putString(KEY_TYPE, intent.getStringExtra(KEY_TYPE)) }
        }
    }

    override val viewResourceId = R.layout.restore

    private val disposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.restoreButton.setOnDebounceClickListener { restore() }
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    private fun restore() {
        val parameters = RestoreApi.RestoreParameters(binding.code.text.toString().trim(), binding.pin.text.toString().trim())
        ApiServiceFactory.createServiceFor(RestoreApi::class.java).restore(parameters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { response -> response.content?.let { onRestored(it) } },
                onError = { e ->
                    AlertDialogFragment.newInstance(MGReErrorUtil.getErrorMessage(MGReErrorUtil.from(e))).showDialog(parentFragmentManager, null)
                }
            ).addTo(disposable)
    }

    private fun onRestored(restore: Restore) {
        AccountManager.getInstance().saveAccount(restore)
        val activity = requireActivity()
        if (Type.valueOf(requireArguments().getString(KEY_TYPE)!!) == Type.SIDE_MENU) {
            activity.setResult(Activity.RESULT_OK)
        } else {
            activity.startActivity(MGReBaseApplication.instance.activityLocator.mainActivityIntent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        activity.finish()
    }
}
