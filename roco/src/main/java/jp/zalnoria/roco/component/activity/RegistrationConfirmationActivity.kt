/*
 * Final registration step: shows the ConsumerProfile passed in the intent through an embedded
 * ConsumerProfileConfirmationFragment and asks that fragment to store it on save. onCreate finds
 * the fragment by id and hands it the profile. A save ends in onSave, which finishes with the
 * RegistrationIsCompleted event, or onError, which re-enables the buttons. Back and close requests
 * just finish the screen. Launcher satisfies ActivityLauncher and adds an overload that attaches
 * the profile.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.RegistrationConfirmationBinding
import jp.zalnoria.roco.component.activity.ActivityLauncher
import jp.zalnoria.roco.component.contract.RegistrationConfirmationView
import jp.zalnoria.roco.component.fragment.ConsumerProfileConfirmationFragment
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.CompletionEvent
import jp.zalnoria.roco.model.ConsumerProfile
import jp.zalnoria.roco.model.MenuStruct

class RegistrationConfirmationActivity : BaseBindingActivity(), RegistrationConfirmationView, ConsumerProfileConfirmationFragment.SaveListener, ConsumerProfileConfirmationFragment.ErrorListener {
    private lateinit var mBinding: RegistrationConfirmationBinding

    /**
     * Found by its id after the content view is set; the cast throws if no such fragment sits
     * under that id.
     */
    private lateinit var mConsumerProfileConfirmationFragment: ConsumerProfileConfirmationFragment

    private fun setButtonsEnabled(enabled: Boolean) {
        mBinding.buttonSave.isEnabled = enabled
        mBinding.buttonBack.isEnabled = enabled
    }

    private fun showProfile() {
        // The cast throws if the screen was started with the one-argument createIntent, which adds
        // no profile extra.
        val profile = intent.getSerializableExtra(ExtraKey.ConsumerProfile.name) as ConsumerProfile
        mConsumerProfileConfirmationFragment.showProfile(profile)
    }

    override fun onSaveButtonClick() {
        // Both buttons stay disabled until the fragment reports back. onSave finishes the
        // screen; onError re-enables them.
        setButtonsEnabled(false)
        mConsumerProfileConfirmationFragment.save()
    }

    override fun onSave(profile: ConsumerProfile) {
        // The saved profile itself is not passed on; only the completion event, the same one
        // RegistrationEntryActivity's launcher returns, goes with the finish.
        finishWithEvent(Launcher.completionEvent(), true)
    }

    override fun onBackButtonClick() {
        finish()
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun onError() {
        setButtonsEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_registration_confirmation)
        mBinding.setMenuStruct(MenuStruct(this, R.string.registration_confirmation_title))
        mBinding.setView(this)
        mConsumerProfileConfirmationFragment = supportFragmentManager.findFragmentById(R.id.fragment_consumer_profile_confirmation) as ConsumerProfileConfirmationFragment
        showProfile()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(ScreenName.RegistrationConfirmation)
    }

    companion object Launcher : ActivityLauncher {
        private enum class ExtraKey {
            ConsumerProfile
        }

        /**
         * Held in a field so completionEvent returns this one event on every call.
         */
        private val registrationStatus = CompletionEvent.RegistrationIsCompleted

        override fun completionEvent(): CompletionEvent {
            return registrationStatus
        }

        /**
         * Needed for ActivityLauncher; an intent built here carries no profile, so showProfile
         * cannot read one from it.
         */
        override fun createIntent(context: Context): Intent {
            return Intent(context, RegistrationConfirmationActivity::class.java)
        }

        fun createIntent(context: Context, profile: ConsumerProfile): Intent {
            val intent = Intent(context, RegistrationConfirmationActivity::class.java)
                    .putExtra(ExtraKey.ConsumerProfile.name, profile)
            return intent
        }
    }
}
