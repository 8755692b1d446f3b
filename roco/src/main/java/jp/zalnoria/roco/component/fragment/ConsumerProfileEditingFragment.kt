/*
 * Shows a form for editing the consumer profile, either inside the registration flow or on its own
 * screen with a save item in the options menu; `isCalledAsFunction` tells the two apart. Text
 * fields are checked through `ValidationTextInputLayout.validate()`, and the gender, birth date
 * and subdivision spinners are checked by this fragment, which writes its own error texts. On its
 * own screen, the data flows through `ConsumerProfilePresenter`: `load()` fills the form through
 * `showProfile`, `save()` takes the built profile, and `onProgressFinished` unlocks the UI again.
 * In registration, `submitProfile` only validates and passes the profile to the host listener.
 */
package jp.zalnoria.roco.component.fragment

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import java.util.ArrayList
import java.util.Calendar
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.databinding.ConsumerProfileEditingBinding
import jp.zalnoria.roco.databinding.MenuBinding
import jp.zalnoria.roco.component.activity.MainActivity
import jp.zalnoria.roco.component.activity.RegistrationEntryActivity
import jp.zalnoria.roco.component.presenter.ConsumerProfilePresenter
import jp.zalnoria.roco.component.viewinterface.BaseViewInterface
import jp.zalnoria.roco.component.view.ConsumerProfileView
import jp.zalnoria.roco.component.view.ValidationTextInputLayout
import jp.zalnoria.roco.define.Enquete
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.util.AppSession
import jp.zalnoria.roco.util.FragmentTransactionHelper
import jp.zalnoria.roco.util.InputValidator
import jp.zalnoria.roco.util.MaterialLookup
import jp.zalnoria.roco.model.ConsumerProfile
import jp.zalnoria.roco.model.MenuItem
import jp.zalnoria.roco.model.MenuStruct

class ConsumerProfileEditingFragment : BaseFragment(), ConsumerProfileView {
    companion object {
        /**
         * Year at spinner position 1; position p shows year minYear + p - 1, which `onTouch`
         * relies on.
         */
        private var minYear = 1904
        /**
         * Newest selectable year, so a user can be no younger than `minAge()` this year; read once
         * when the class is loaded.
         */
        private val maxYear = Calendar.getInstance().get(Calendar.YEAR) - IdProvider.AppConfig.minAge()

        fun create() = ConsumerProfileEditingFragment()
    }

    /**
     * Receives the profile built by `submitProfile` once all checks pass; nothing is saved by this
     * fragment on that path.
     */
    interface OnConsumerProfileValidatedListener {
        fun onProfileValidated(profile: ConsumerProfile)
    }

    /**
     * Called from `showProfile`, after a loaded or saved profile has been put into the form.
     */
    interface OnConsumerProfileShowedListener {
        fun onProfileShown()
    }

    /**
     * Called from `onBackPressed`, whether or not a save took place.
     */
    interface OnConsumerProfileSavedListener {
        fun onProfileSaved()
    }

    private var viewInterface: BaseViewInterface? = null
    private var validatedListener: OnConsumerProfileValidatedListener? = null
    private var showedListener: OnConsumerProfileShowedListener? = null
    private var savedListener: OnConsumerProfileSavedListener? = null

    /**
     * Lazy so `activity` is read on first use in `onCreateView`, after attachment; anything
     * outside `RegistrationEntryActivity` counts as the standalone screen.
     */
    private val isCalledAsFunction by lazy { activity !is RegistrationEntryActivity }

    private lateinit var binding: ConsumerProfileEditingBinding
    private lateinit var menuBinding: MenuBinding

    private lateinit var presenter: ConsumerProfilePresenter

    /**
     * Filled in `createInputLayouts` in field order; `isInputValid` walks it.
     */
    private lateinit var inputLayouts: Array<ValidationTextInputLayout>
    private lateinit var loadingDialog: Dialog

    /**
     * Each listener may come from the host activity or the parent fragment; the parent fragment is
     * checked second, so it wins when both implement the interface.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)

        if (context is BaseViewInterface) { viewInterface = context }
        if (parentFragment is BaseViewInterface) {
            viewInterface = parentFragment as BaseViewInterface
        }

        if (context is OnConsumerProfileValidatedListener) { validatedListener = context }
        if (parentFragment is OnConsumerProfileValidatedListener) {
            validatedListener = parentFragment as OnConsumerProfileValidatedListener
        }

        if (context is OnConsumerProfileShowedListener) { showedListener = context }
        if (parentFragment is OnConsumerProfileShowedListener) {
            showedListener = parentFragment as OnConsumerProfileShowedListener
        }

        if (context is OnConsumerProfileSavedListener) { savedListener = context }
        if (parentFragment is OnConsumerProfileSavedListener) {
            savedListener = parentFragment as OnConsumerProfileSavedListener
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_consumer_profile_editing, container, false
        )
        binding.viewInterface = this
        // `menuBinding` is only initialised here, so every later use of it must sit behind the
        // same `isCalledAsFunction` check.
        if (isCalledAsFunction) {
            setHasOptionsMenu(true)

            menuBinding = DataBindingUtil.inflate(inflater, R.layout.menu, null, false)

            // The title, three empty slots and the save item on the right; the save item's binding
            // is `stringRight1`.
            menuBinding.menuStruct = MenuStruct(
                    MenuItem(context, R.string.function_title_consumer_profile_editing),
                    MenuItem(),
                    MenuItem(),
                    MenuItem(),
                    MenuItem(context!!, R.string.consumer_profile_editing_save,
                            object: MenuItem.OnClickListener {
                                override fun onClick() {
                                    // `saveProfile` returns true only when a save request was
                                    // started, so the button stays disabled until
                                    // `onProgressFinished` enables it again; on invalid input it
                                    // stays enabled.
                                    with(saveProfile()) {
                                        menuBinding.stringRight1.isEnabled = !this
                                    }
                                }
                            }
                    )
            )
        }

        // Spinners get adapters before `createInputLayouts` and any load, so a loaded profile
        // binds into populated spinners.
        setUpSpinners()

        presenter = ConsumerProfilePresenter(this)

        inputLayouts = createInputLayouts()

        loadingDialog = FragmentTransactionHelper.createLoadingDialog(activity!!)

        binding.isEditable = true

        // In registration, a profile is only fetched when the session already holds a
        // registration; a new user starts from the empty form.
        if (!isCalledAsFunction) {
            if (AppSession.isRegistered(context!!)) loadProfile()
        } else {
            loadProfile()
        }

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // Only reached on the standalone screen, because only there is `setHasOptionsMenu(true)`
        // called and `menuBinding` set.
        FragmentTransactionHelper.addMenu(menu, inflater, menuBinding.root)
    }

    /**
     * The three spinner validators are run first because they only report by writing error texts,
     * which are then read back here.
     */
    private fun isInputValid(): Boolean {
        validateGender()
        validateBirthDateFields()
        validateSubdivision()

        var isValid = binding.textGenderError.text.isEmpty()
                && binding.textBirthDateError.text.isEmpty()
                && binding.textSubdivisionError.text.isEmpty()

        // Every layout is validated so that each one shows its own error
        for (layout in inputLayouts) {
            isValid = layout.validate() && isValid
        }
        return isValid
    }

    /**
     * Builds the profile from the current form; arguments are positional, so their order must
     * match the `ConsumerProfile` constructor.
     */
    private fun buildConsumerProfile(): ConsumerProfile {
        return ConsumerProfile(
                // gender
                MaterialLookup.lookupGenderCode(
                        activity!!, binding.spinnerGender.selectedItem.toString()
                ),

                // subdivision
                MaterialLookup.lookupSubdivisionCode(
                        activity!!, binding.spinnerSubdivision.selectedItem.toString()
                ),

                // userName
                if (binding.inputUserName.text == "") {
                    null
                } else {
                    binding.inputUserName.text
                },

                // displayName
                if (binding.inputDisplayName.text == "") {
                    null
                } else {
                    binding.inputDisplayName.text
                },

                // lastName
                if (binding.inputLastName.text == "") {
                    null
                } else {
                    binding.inputLastName.text
                },

                // lastNameKana
                if (binding.inputLastNameKana.text == "") {
                    null
                } else {
                    binding.inputLastNameKana.text
                },

                // firstName
                if (binding.inputFirstName.text == "") {
                    null
                } else {
                    binding.inputFirstName.text
                },

                // firstNameKana
                if (binding.inputFirstNameKana.text == "") {
                    null
                } else {
                    binding.inputFirstNameKana.text
                },

                // birthDate
                formatBirthDate(),

                // email
                if (binding.inputEmail.text == "") {
                    null
                } else {
                    binding.inputEmail.text
                },

                // address
                if (binding.inputAddress.text == "") {
                    null
                } else {
                    binding.inputAddress.text
                },

                // actualAddress
                if (binding.inputActualAddress.text == "") {
                    null
                } else {
                    binding.inputActualAddress.text
                },

                // postCode
                if (binding.inputPostCode.text == "") {
                    null
                } else {
                    binding.inputPostCode.text
                },

                // phoneNumber
                if (binding.inputPhoneNumber.text == "") {
                    null
                } else {
                    binding.inputPhoneNumber.text
                }
        )
    }

    /**
     * Same order as the field arguments in `buildConsumerProfile`, which makes missing fields easy
     * to spot.
     */
    private fun createInputLayouts(): Array<ValidationTextInputLayout> {
        val inputLayouts = arrayOf(
                binding.inputUserName,
                binding.inputDisplayName,
                binding.inputLastName,
                binding.inputLastNameKana,
                binding.inputFirstName,
                binding.inputFirstNameKana,
                binding.inputEmail,
                binding.inputAddress,
                binding.inputActualAddress,
                binding.inputPostCode,
                binding.inputPhoneNumber
        )
        for (i in inputLayouts) { i.setupEditorAction() }

        return inputLayouts
    }

    private fun setUpSpinners() {
        // The description text appears only on the standalone screen.
        binding.textDescription.visibility = if (isCalledAsFunction) View.VISIBLE else View.GONE

        with(ArrayAdapter(context, R.layout.spinner_item,
                resources.getStringArray(R.array.gender_values)
        )) {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
            binding.spinnerGender.adapter = this
        }

        // Every birth date spinner starts with a label entry at position 0; all checks in this
        // class treat position 0 as "not chosen".
        val yearValues = ArrayList<String>()
        yearValues.add(getString(R.string.consumer_profile_editing_text_year))
        yearValues.addAll((minYear..maxYear).map { "$it" })
        with(ArrayAdapter(context, R.layout.spinner_item, yearValues)) {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
            binding.spinnerBirthDateYear.adapter = this
        }
        // When the year part is disabled, position 1 (minYear) is fixed so the date still has a
        // year; month and day below do the same with "01".
        if (!IdProvider.AppConfig.isBirthYearEnabled) {
            binding.spinnerBirthDateYear.setSelection(1)
        }

        val monthValues = ArrayList<String>()
        monthValues.add(getString(R.string.consumer_profile_editing_text_month))
        // Months and days are zero-padded, e.g. 7 becomes "07", and `formatBirthDate` emits them
        // as shown.
        monthValues.addAll((1..12).map { "%02d".format(it) })
        with(ArrayAdapter(context, R.layout.spinner_item, monthValues)) {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
            binding.spinnerBirthDateMonth.adapter = this
        }
        if (!IdProvider.AppConfig.isBirthMonthEnabled) {
            binding.spinnerBirthDateMonth.setSelection(1)
        }

        val dayValues = ArrayList<String>()
        dayValues.add(getString(R.string.consumer_profile_editing_text_day))
        dayValues.addAll((1..31).map { "%02d".format(it) })
        with(ArrayAdapter(context, R.layout.spinner_item, dayValues)) {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
            binding.spinnerBirthDateDay.adapter = this
        }
        if (!IdProvider.AppConfig.isBirthDayEnabled) {
            binding.spinnerBirthDateDay.setSelection(1)
        }

        val birthDateSpinners = listOf(
                binding.spinnerBirthDateYear,
                binding.spinnerBirthDateMonth,
                binding.spinnerBirthDateDay
        )
        for (i in birthDateSpinners) {
            i.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                        parent: AdapterView<*>, view: View, position: Int, id: Long
                ) {
                    // The date is only re-checked once all three parts are chosen, so no error
                    // appears while the user is midway through picking.
                    if (birthDateSpinners.all { it.selectedItemPosition != 0 }) {
                        validateBirthDateFields()
                    }
                }

                override fun onNothingSelected(arg0: AdapterView<*>) {}
            }
        }

        with(ArrayAdapter(context, R.layout.spinner_item,
                resources.getStringArray(R.array.subdivision_values)
        )) {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
            binding.spinnerSubdivision.adapter = this
        }

        setUpHints()
    }

    private fun setUpHints() {
        with(mapOf(
                binding.inputUserName to R.string.consumer_profile_editing_dynamic_hint_user_name,
                binding.inputDisplayName to R.string.consumer_profile_editing_dynamic_hint_display_name,
                binding.inputLastName to R.string.consumer_profile_editing_dynamic_hint_last_name,
                binding.inputLastNameKana
                        to R.string.consumer_profile_editing_dynamic_hint_last_name_kana,
                binding.inputFirstName to R.string.consumer_profile_editing_dynamic_hint_first_name,
                binding.inputFirstNameKana
                        to R.string.consumer_profile_editing_dynamic_hint_first_name_kana,
                binding.inputEmail to R.string.consumer_profile_editing_dynamic_hint_email,
                binding.inputAddress to R.string.consumer_profile_editing_dynamic_hint_address,
                binding.inputActualAddress to R.string.consumer_profile_editing_dynamic_hint_actual_address,
                binding.inputPostCode to R.string.consumer_profile_editing_dynamic_hint_post_code,
                binding.inputPhoneNumber
                        to R.string.consumer_profile_editing_dynamic_hint_phone_number
        )) {
            forEach { entry -> entry.key.setFocusHint(context!!, entry.value) }
        }
    }

    /**
     * Clears any previous error first, so a field that is hidden or optional ends up with no
     * error.
     */
    private fun validateGender() {
        binding.textGenderError.visibility = View.GONE
        binding.textGenderError.text = null

        if (!Enquete.Gender.info.isVisible) return

        if (!Enquete.Gender.info.isRequired()) return

        // Position 0 of the gender list is treated as "nothing chosen".
        if (binding.spinnerGender.selectedItemPosition == 0) {
            binding.textGenderError.text = getString(R.string.input_error_required)
            binding.textGenderError.visibility = View.VISIBLE
            return
        }
    }

    private fun validateBirthDateFields() {
        binding.textBirthDateError.visibility = View.GONE
        binding.textBirthDateError.text = null

        val yearSpinner = binding.spinnerBirthDateYear
        val monthSpinner = binding.spinnerBirthDateMonth
        val daySpinner = binding.spinnerBirthDateDay

        // Error text and visibility are already reset above, so a hidden birth date never blocks
        // validity.
        if (!Enquete.BirthDate.info.isVisible) return

        // The date is checked when any enabled part is required or has been touched; an optional
        // date left fully untouched gets no error.
        if (
                (
                    IdProvider.AppConfig.isBirthYearEnabled
                        && (
                            Enquete.BirthDate.info.isRequired()
                                || yearSpinner.selectedItemPosition != 0
                        )
                )
                    || (
                        IdProvider.AppConfig.isBirthMonthEnabled
                            && (
                                Enquete.BirthDate.info.isRequired()
                                    || monthSpinner.selectedItemPosition != 0
                            )
                    )
                    || (
                        IdProvider.AppConfig.isBirthDayEnabled
                            && (
                                Enquete.BirthDate.info.isRequired()
                                    || daySpinner.selectedItemPosition != 0
                            )
                    )
        ) {
            // Required error: the date is required and at least one enabled part is still on its
            // label entry, e.g. month enabled and at position 0.
            if (Enquete.BirthDate.info.isRequired()
                    && (
                        (
                            IdProvider.AppConfig.isBirthYearEnabled
                                && yearSpinner.selectedItemPosition == 0
                        )
                            || (
                                IdProvider.AppConfig.isBirthMonthEnabled
                                    && monthSpinner.selectedItemPosition == 0
                            )
                            || (
                                IdProvider.AppConfig.isBirthDayEnabled
                                    && daySpinner.selectedItemPosition == 0
                            )
                    )
            ) {
                binding.textBirthDateError.text =
                        getString(R.string.input_error_required)
                binding.textBirthDateError.visibility = View.VISIBLE
            } else if (
                    !InputValidator.isDateSelected(
                            yearSpinner,
                            monthSpinner,
                            daySpinner
                    )
                    || !InputValidator.isDateNotDefault(
                            yearSpinner,
                            monthSpinner,
                            daySpinner
                    )
            ) {
                binding.textBirthDateError.text =
                        getString(R.string.input_error_default_value)
                binding.textBirthDateError.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same pattern as `validateGender`: reset, skip if hidden or optional, then flag position 0.
     */
    private fun validateSubdivision() {
        binding.textSubdivisionError.visibility = View.GONE
        binding.textSubdivisionError.text = null

        if (!Enquete.Subdivision.info.isVisible) return

        if (!Enquete.Subdivision.info.isRequired()) return

        if (binding.spinnerSubdivision.selectedItemPosition == 0) {
            binding.textSubdivisionError.text = getString(R.string.input_error_required)
            binding.textSubdivisionError.visibility = View.VISIBLE
            return
        }
    }

    /**
     * Returns null unless `InputValidator.isDateSelected` accepts the spinners; otherwise joins
     * year, month and day with `dateSeparator`, e.g. "1970", "07" and "17" with "/" give
     * "1970/07/17".
     */
    private fun formatBirthDate(): String? {
        if (!InputValidator.isDateSelected(
                        binding.spinnerBirthDateYear,
                        binding.spinnerBirthDateMonth,
                        binding.spinnerBirthDateDay
                )
        ) return null

        return binding.spinnerBirthDateYear.selectedItem.toString() +
                IdProvider.AppConfig.dateSeparator +
                binding.spinnerBirthDateMonth.selectedItem.toString() +
                IdProvider.AppConfig.dateSeparator +
                binding.spinnerBirthDateDay.selectedItem.toString()
    }

    /**
     * Registration path: only validates and hands over; the host decides what happens next.
     */
    fun submitProfile() {
        if (!isInputValid()) return

        validatedListener?.onProfileValidated(buildConsumerProfile())
    }

    /**
     * Locks the form and shows the loading state until the presenter answers.
     */
    private fun loadProfile() {
        binding.isEditable = false
        binding.isLoading = true
        presenter.load()
    }

    /**
     * Validates, then if valid shows the loading dialog and hands the built profile to
     * `presenter.save`; the return value tells the menu click whether a save started.
     */
    fun saveProfile(): Boolean {
        return isInputValid().also { if (it) { showLoadingDialog(); presenter.save(buildConsumerProfile()) } }
    }

    override fun showProfile(profile: ConsumerProfile) {
        binding.profile = profile

        // Unlocks the form that `loadProfile` locked.
        binding.isEditable = true

        showedListener?.onProfileShown()
    }

    /** The form shows the profile as the server saved it. */
    override fun onProfileSaved(profile: ConsumerProfile) = showProfile(profile)

    private fun showLoadingDialog() {
        // Guarded so repeated saves don't show the dialog twice; `hideLoadingDialog` has the
        // matching guard.
        if (!loadingDialog.isShowing) loadingDialog.show()
    }

    override fun showErrorDialog() {
        with(AlertDialog.Builder(context!!)) {
            setMessage(R.string.consumer_profile_editing_error_dialog_message)
            setPositiveButton(R.string.ok, null)
            show()
        }
    }

    /**
     * Ends both the load and the save: tells the host, clears the inline loading flag, closes the
     * dialog and re-enables the save item that the click had disabled.
     */
    override fun onProgressFinished() {
        viewInterface?.onProgressFinished()

        binding.isLoading = false

        hideLoadingDialog()

        if (isCalledAsFunction) {
            menuBinding.stringRight1.isEnabled = true
        }
    }

    private fun hideLoadingDialog() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    /**
     * The saved listener fires on every back press; then, on the standalone screen, the activity
     * is closed unless it is `MainActivity`.
     */
    override fun onBackPressed() {
        savedListener?.onProfileSaved()

        if (isCalledAsFunction) {
            if (activity !is MainActivity) activity?.finish()
        }
    }

    /**
     * When a birth date spinner is touched while still on its label entry, a middle value is
     * picked first so the dropdown opens near likely values.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view == binding.spinnerBirthDateYear
                && binding.spinnerBirthDateYear.selectedItemPosition == 0) {
            // Position maxYear - minYear - yearOffset + 1 maps to year maxYear - yearOffset; e.g.
            // maxYear 1990 and yearOffset 20 give position 67, which shows 1970.
            binding.spinnerBirthDateYear.setSelection(
                    "${maxYear - minYear - IdProvider.AppConfig.yearOffset + 1}".toInt()
            )
        }

        if (view == binding.spinnerBirthDateMonth
                && binding.spinnerBirthDateMonth.selectedItemPosition == 0) {
            // The month adapter has 13 entries, so 13 / 2 + 1 = 7 selects "07".
            binding.spinnerBirthDateMonth.setSelection(
                    "${binding.spinnerBirthDateMonth.adapter.count / 2 + 1}".toInt()
            )
        }

        if (view == binding.spinnerBirthDateDay
                && binding.spinnerBirthDateDay.selectedItemPosition == 0) {
            // The day adapter has 32 entries, so 32 / 2 + 1 = 17 selects "17".
            binding.spinnerBirthDateDay.setSelection(
                    "${binding.spinnerBirthDateDay.adapter.count / 2 + 1}".toInt()
            )
        }

        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown.
        return false
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Only the standalone screen reports itself as the shown function; in registration the
        // host screen is in charge.
        if (!isCalledAsFunction) return

        showFunction(Function.ConsumerProfileEditing)
    }
}
