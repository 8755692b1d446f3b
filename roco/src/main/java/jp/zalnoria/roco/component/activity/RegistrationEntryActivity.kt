/*
 * First registration step: the user fills in a profile in an embedded
 * ConsumerProfileEditingFragment and moves on to confirmation once it is valid. The confirm button
 * asks the fragment to submit. A validated ConsumerProfile comes back through onProfileValidated,
 * which starts RegistrationConfirmationActivity with it. A skip item in the menu instead finishes
 * this screen with the RegistrationIsCompleted event, the same event the confirmation screen
 * finishes with after saving.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.RegistrationEntryBinding
import jp.zalnoria.roco.component.activity.ActivityLauncher
import jp.zalnoria.roco.component.contract.RegistrationEntryView
import jp.zalnoria.roco.component.fragment.ConsumerProfileEditingFragment
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.CompletionEvent
import jp.zalnoria.roco.model.ConsumerProfile
import jp.zalnoria.roco.model.MenuItem
import jp.zalnoria.roco.model.MenuStruct

class RegistrationEntryActivity : BaseBindingActivity(), RegistrationEntryView, ConsumerProfileEditingFragment.OnConsumerProfileValidatedListener {
    private lateinit var mBinding: RegistrationEntryBinding
    private lateinit var mConsumerProfileEditingFragment: ConsumerProfileEditingFragment

    override fun onConfirmButtonClick() {
        // Nothing is returned here; a profile reaches this screen only through onProfileValidated.
        mConsumerProfileEditingFragment.submitProfile()
    }

    override fun onProfileValidated(profile: ConsumerProfile) {
        // This screen is not finished here, so going back from confirmation returns to it. The link that started
        // the first run goes on with it.
        startActivity(RegistrationConfirmationActivity.createIntent(this, profile).setData(intent.data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_registration_entry)
        mBinding.setMenuStruct(MenuStruct(this, R.string.registration_entry_title))
        // Five items in order: the title, three empty MenuItems, then the skip item last, which
        // finishes with the same completion event a finished registration reports.
        val menuStruct = MenuStruct(MenuItem(this, R.string.registration_entry_title), MenuItem(), MenuItem(), MenuItem(), MenuItem(this, R.string.registration_skip, object : MenuItem.OnClickListener {
            override fun onClick() {
                this@RegistrationEntryActivity.finishWithEvent(Launcher.completionEvent())
            }
        }))
        mBinding.setMenuStruct(menuStruct)
        mBinding.setView(this)
        // The cast throws if no ConsumerProfileEditingFragment is found under that id after
        // setContentView.
        mConsumerProfileEditingFragment = supportFragmentManager.findFragmentById(R.id.fragment_consumer_profile_editing) as ConsumerProfileEditingFragment
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(ScreenName.RegistrationEntry)
    }

    companion object Launcher : ActivityLauncher {
        /**
         * Also the event passed on by the skip item in the menu, so both skipping and completing
         * report it.
         */
        private val registrationStatus = CompletionEvent.RegistrationIsCompleted

        override fun completionEvent(): CompletionEvent {
            return registrationStatus
        }

        override fun createIntent(context: Context): Intent {
            return Intent(context, RegistrationEntryActivity::class.java)
        }
    }
}
