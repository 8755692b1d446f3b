/*
 * Login screen fragment that collects an ID, a password and an optional birth date and passes them
 * to AccountConnectionPresenter. The presenter answers through the View methods here, which show
 * progress, dialogs and the date picker, fill in fields and start other screens. The birthDate
 * field holds the chosen date, and setBirthDate keeps it in step with the label and the clear
 * button. After a successful login, a dialog that cannot be cancelled leads to the presenter's
 * location-permission check, which can end in moveToMain. Taps, successes and failures are also
 * sent as analytics events, and the screen view is registered at construction.
 */
package jp.tallevel.app.account.connection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.AccountConnectionBinding
import jp.tallevel.app.domain.model.MGReEcType
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.dialog.DatePickerDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.extensions.getDateStr
import jp.tallevel.face.FaceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity
import java.util.Calendar
import java.util.Date

/**
 * アカウント連携画面
 */
@Deprecated("Use AccountConnectionStandardFragment or AccountConnectionEnterpriseFragment")
class AccountConnectionFragment :
    FragmentBase<AccountConnectionContract.View, AccountConnectionContract.Presenter, AccountConnectionBinding>(),
    AccountConnectionContract.View {

    private val layoutId = R.layout.account_connection

    /**
     * Read once when the fragment is constructed, so a login completed on this screen does not
     * change it. moveToMain therefore still treats such a user as unauthenticated.
     */
    private val isAuthenticated = AccountManager.isAuthorized()

    /**
     * ゲストログインボタンの表示可否（現状はどのプランでも表示しない）
     */
    private val isShowGuestButton: Boolean
        get() {
            // Every branch yields false, so the getter returns false whether or not the user is
            // authenticated.
            return if (isAuthenticated) {
                false
            } else {
                val planType = MGRePlanType.getPlanType()
                when {
                    planType.isStandard -> false
                    planType.isEnterprise -> false
                    else -> false
                }
            }
        }

    //誕生日
    private var birthDate: Date? = null

    init {
        // The screen name is set in init, before any view exists, so it is in place before the
        // fragment's lifecycle begins.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_account_connection)))
    }

    override val viewResourceId: Int
        get() = layoutId

    override fun createPresenter(): AccountConnectionContract.Presenter {
        return AccountConnectionPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is told only after the base class has finished its own view setup.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        binding.birthDate.setOnDebounceClickListener {
            presenter.onClickBirthDate(birthDate)
        }
        // 誕生日削除ボタン
        binding.birthDateClearButton.setOnDebounceClickListener {
            this.presenter.onClickBirthDateClear()
        }
        // 登録ボタン
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)

            // Both fields are read as plain strings at tap time, and the keyboard is hidden first
            // so it does not cover the progress or result dialogs.
            this.presenter.register(
                binding.idEditText.text.toString(),
                binding.passwordEditText.text.toString(),
                birthDate?.let {
                    Calendar.getInstance().also { calendar ->
                        calendar.time = it
                    }
                })
        }
        // パスワード再発行ボタン
        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            this.presenter.passwordRemainder()
        }

        // Hidden with face authentication, or when already authenticated with the FsCp EC type;
        // every other case shows the button.
        binding.newAccount.visibility =
            if (FaceUtils.useFace || isAuthenticated && MGReEcType.getEcType() == MGReEcType.FsCp) View.GONE else View.VISIBLE
        binding.newAccount.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            this.presenter.newAccount()
        }


        // INVISIBLE keeps the button's layout space while hiding it. The click listener is still
        // attached, but it cannot be tapped while hidden.
        binding.guestStart.visibility = View.INVISIBLE
        binding.guestStart.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickGuestStart()
        }
        binding.loginHelpButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickHelp()
        }

        // The lambda returns hideKeyboard's result, which Android takes as whether the touch was
        // consumed.
        binding.mainLayout.setOnTouchListener { view, _ ->
            hideKeyboard(view)
        }
    }

    override fun accountConnectionSuccess() {
        // The presenter may call back after the fragment has been detached. Without this guard,
        // parentFragmentManager would throw when showing the dialog.
        if (!isAdded) {
            return
        }

        AlertDialogFragment.newInstance(
            "ログインしました",
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    presenter.checkLocationPermissionBeforeLaunch()
                }

                override fun onNegativeButtonClick() {
                }
            }
        ).apply {
            // Not cancellable, so the positive button is the only way out, and the
            // location-permission check always follows a successful login.
            isCancelable = false
            showDialog(this@AccountConnectionFragment.parentFragmentManager, tag)
        }
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        // ACTION_DIAL only opens the dialer with the number filled in, for example "tel:" plus the
        // resource string. It does not place the call itself.
        val intent = Intent().apply {
            action = Intent.ACTION_DIAL
            data = Uri.parse(
                String.format(
                    "tel:%s",
                    ResourceUtils.getString(R.string.account_connection_tel)
                )
            )
        }
        startActivity(intent)
    }

    override fun moveToNewAccountConnection() {
        // The sign-up analytics event is sent before the sign-up screen is started.
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_mgre_sign_up),
                ResourceUtils.getString(R.string.ea_general_action_open)
            )
        )
        startActivity(
            MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(
                ResourceUtils.getString(
                    R.string.registration_title
                )
            )
        )
    }

    override fun showProgress(loading: Boolean) {
        // When the fragment is attached and the host activity implements
        // CommonViewFeatureInterface, the activity shows the progress and this method returns.
        // Otherwise the fragment's own progress views are toggled.
        if (isAdded) {
            (activity as? CommonViewFeatureInterface)?.let {
                it.showProgress(loading)
                return
            }
        }
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showLocationPermissionDescription() {
        AlertDialogFragment.newInstance(getString(R.string.request_location_permission_description)).apply {
            isCancelable = false
            dialogListener = object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    this@AccountConnectionFragment.moveToMain()
                }

                override fun onNegativeButtonClick() {
                }
            }
        }.showDialog(parentFragmentManager, null)
    }

    override fun moveToMain() {
        MyApplication.getInstance().activityLocator.mainActivityIntent.also { intent ->
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // This depends on the login state captured at construction, so users who were not
            // logged in when the screen opened get the location dialog first in MainActivity.
            if (!isAuthenticated) {
                MainActivity.setShowLocationDialogFirst(intent)
            }
            startActivity(intent)
        }
        // The host activity is finished as well. A null activity, meaning the fragment is already
        // detached, is skipped.
        this.activity?.finish()
    }

    override fun sendLoginButtonTapEvent() {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_category_login),
                ResourceUtils.getString(R.string.ea_event_action_tap_login)
            )
        )
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_category_login),
                ResourceUtils.getString(R.string.ea_event_action_login_succeed)
            )
        )
    }

    override fun sendLoginFailedEvent() {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_category_login),
                ResourceUtils.getString(R.string.ea_event_action_login_failed)
            )
        )
    }

    override fun presetMailAddressField(savedMailAddress: String) {
        binding.idEditText.setText(savedMailAddress)
    }

    override fun presetPasswordField(savedPassword: String) {
        binding.passwordEditText.setText(savedPassword)
    }

    override fun moveToHelpPage() {
        val uri = Uri.parse(ResourceUtils.getString(R.string.help_url))
        startActivity(MGReWebViewActivity.createIntent(uri))
    }

    override fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int) {
        // The date picker's result is only relayed here. The presenter decides what to do with the
        // year, month and day.
        presenter.onDatePickerDialogPositiveClicked(year, month, day)
    }

    override fun showDatePicker(
        year: Int,
        month: Int,
        day: Int,
        min: Long,
        max: Long
    ) {
        DatePickerDialogFragment.newInstance(year, month, day, min, max).run {
            // The picker is shown through childFragmentManager, so the dialog belongs to this
            // fragment. The class name is used as the dialog's tag.
            show(this@AccountConnectionFragment.childFragmentManager, DatePickerDialogFragment::class.java.name)
        }
    }

    override fun setBirthDate(date: Date?) {
        // The field is stored before the label is updated so that the clear button's visibility,
        // which reads birthDate, matches it. A null date empties the label and hides the clear
        // button.
        birthDate = date
        binding.birthDate.text = date?.let {
            getDateStr(it)
        }
        updateBirthDateClearButtonVisibility()
    }

    private fun updateBirthDateClearButtonVisibility() {
        // The clear button is visible only while a date is set, so clearing an empty date is never
        // offered.
        binding.birthDateClearButton.visibility = if (birthDate != null) View.VISIBLE else View.GONE
    }
}
