/*
 * Drives the account setting screen. Buttons open the profile editor, restoration, sign-in and
 * payment settings, while sign-out runs as a server call. showAccount recomputes every visibility
 * from AppConfig and AppSession on each onResume, so a sign-in finished in another activity shows
 * when the user returns. Sign-out disables its button and asks the server to delete the external
 * login. It clears the session only on a successful response and re-enables the button on every
 * outcome.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.api.response.BaseResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.AuthenticationSignInActivity
import jp.zalnoria.roco.component.activity.BaseActivity
import jp.zalnoria.roco.component.activity.FunctionActivity
import jp.zalnoria.roco.component.activity.PaymentSettingActivity
import jp.zalnoria.roco.component.activity.RestorationActivity
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.util.AppSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The account setting function: the profile, the account takeover and, where the settings enable
 * authentication, the signed-in account with sign-in or sign-out and the payment settings.
 */
class AccountSettingFragment : BaseFragment() {
    companion object {
        fun newInstance() = AccountSettingFragment()
    }

    /**
     * These are set in onCreateView; reading them before then throws.
     */
    private lateinit var accountText: TextView
    private lateinit var signInButton: Button
    private lateinit var signOutButton: Button
    private lateinit var paymentSettingButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_setting_function, container, false)
        accountText = view.findViewById(R.id.text_account)
        signInButton = view.findViewById(R.id.button_sign_in)
        signOutButton = view.findViewById(R.id.button_sign_out)
        signInButton.setOnClickListener { startActivity(AuthenticationSignInActivity.launcher.createIntent(requireContext(), null, null)) }
        signOutButton.setOnClickListener { signOut() }
        view.findViewById<View>(R.id.button_profile).setOnClickListener {
            startActivity(FunctionActivity.createIntent(requireContext(), Function.ConsumerProfileEditing.info))
        }
        view.findViewById<View>(R.id.button_restoration).setOnClickListener { startActivity(RestorationActivity.createIntent(requireContext())) }
        paymentSettingButton = view.findViewById(R.id.button_payment_setting)
        paymentSettingButton.setOnClickListener { startActivity(PaymentSettingActivity.factory.createIntent(requireContext())) }
        return view
    }

    override fun onResume() {
        super.onResume()
        showAccount()
    }

    /**
     * The pager adapter calls this when the page becomes or stops being primary; only becoming
     * visible calls showFunction.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) showFunction(Function.AccountSetting)
    }

    private fun showAccount() {
        // When authentication is disabled, the account text, sign-in, sign-out and payment
        // settings are all hidden, while profile and restoration stay. When it is enabled, exactly
        // one of sign-in and sign-out shows, chosen by the session state.
        val isEnabled = AppConfig.get().authenticationIsEnabled
        val isSignedIn = AppSession.isSignedIn(requireContext())
        // When signed out, a fixed string takes the place of an email.
        accountText.text = if (isSignedIn) AppSession.getSignedInEmail(requireContext()) else getString(R.string.account_setting_signed_out)
        accountText.visibility = if (isEnabled) View.VISIBLE else View.GONE
        signInButton.visibility = if (isEnabled && !isSignedIn) View.VISIBLE else View.GONE
        signOutButton.visibility = if (isEnabled && isSignedIn) View.VISIBLE else View.GONE
        paymentSettingButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    /** Unlinks the account from the consumer on the server, then forgets its session. */
    private fun signOut() {
        // The button stays disabled until the call ends, so repeated taps do not send a second
        // request.
        signOutButton.isEnabled = false
        // The application context is captured for the callback. The callback can run after the
        // fragment has lost its own context, and requireContext() would then throw.
        val appContext = requireContext().applicationContext
        ApiClient.consumerService.deleteConsumerExternalLogin(AppSession.getExternalLoginDomain(requireContext())).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // A non-2xx response is wrapped in HttpException and handled as a failure, and the
                // session is kept.
                if (response.isSuccessful) {
                    AppSession.signOut(appContext)
                    onSignedOut()
                } else onSignOutFailed(HttpException(response))
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                // A Throwable that is not an Exception, such as an Error, is wrapped so that
                // onSignOutFailed can take it.
                onSignOutFailed(t as? Exception ?: Exception(t))
            }
        })
    }

    private fun onSignedOut() {
        signOutButton.isEnabled = true
        // The fragment's view may be gone by the time the response arrives. The UI is refreshed
        // only while the view exists; otherwise a later onResume redraws it.
        if (view != null) showAccount()
    }

    private fun onSignOutFailed(exception: Exception) {
        // The error is shown only when the activity is a BaseActivity; otherwise the only effect
        // is that the button is enabled again.
        signOutButton.isEnabled = true
        (activity as? BaseActivity)?.showError(exception, null, null)
    }
}
