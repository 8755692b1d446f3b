/*
 * Drives the profile form. On each rebind it sets every field's visibility and enabled state, plus
 * the required flag of the text inputs, from the enquete settings and the editable and loading
 * flags, and routes spinner touches to the view interface. It fills the fields only after
 * setProfile marks the profile as new, so rebinds caused by other setters leave the user's input
 * alone. Text fields are filled through their EditText, and spinners by matching an adapter item's
 * text.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.view.ConsumerProfileView;
import jp.zalnoria.roco.component.view.ValidationTextInputLayout;
import jp.zalnoria.roco.define.Enquete;
import jp.zalnoria.roco.model.EnqueteInfo;
import jp.zalnoria.roco.model.ConsumerProfile;
import jp.zalnoria.roco.util.MaterialLookup;

/** Binding of layout/fragment_consumer_profile_editing: the profile form (fields shown and required as the settings' enquete says), filled from a loaded profile. */
public class ConsumerProfileEditingBinding extends AppViewDataBinding {
    public final ValidationTextInputLayout inputUserName;
    public final ValidationTextInputLayout inputDisplayName;
    public final ValidationTextInputLayout inputLastName;
    public final ValidationTextInputLayout inputLastNameKana;
    public final ValidationTextInputLayout inputFirstName;
    public final ValidationTextInputLayout inputFirstNameKana;
    public final ValidationTextInputLayout inputEmail;
    public final ValidationTextInputLayout inputAddress;
    public final ValidationTextInputLayout inputActualAddress;
    public final ValidationTextInputLayout inputPostCode;
    public final ValidationTextInputLayout inputPhoneNumber;
    public final Spinner spinnerGender;
    public final Spinner spinnerSubdivision;
    public final Spinner spinnerBirthDateYear;
    public final Spinner spinnerBirthDateMonth;
    public final Spinner spinnerBirthDateDay;
    public final TextView textGenderError;
    public final TextView textBirthDateError;
    public final TextView textSubdivisionError;
    public final TextView textDescription;
    private ConsumerProfileView mViewInterface;
    private boolean mIsEditable;
    private boolean mIsLoading;
    private ConsumerProfile mProfile;
    /** The fields are filled from the profile only when it was set anew, not on every rebind, which would undo the user's edits. */
    private boolean mProfileChanged;

    public ConsumerProfileEditingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        inputUserName = root.findViewById(R.id.input_user_name);
        inputDisplayName = root.findViewById(R.id.input_display_name);
        inputLastName = root.findViewById(R.id.input_last_name);
        inputLastNameKana = root.findViewById(R.id.input_last_name_kana);
        inputFirstName = root.findViewById(R.id.input_first_name);
        inputFirstNameKana = root.findViewById(R.id.input_first_name_kana);
        inputEmail = root.findViewById(R.id.input_email);
        inputAddress = root.findViewById(R.id.input_address);
        inputActualAddress = root.findViewById(R.id.input_actual_address);
        inputPostCode = root.findViewById(R.id.input_post_code);
        inputPhoneNumber = root.findViewById(R.id.input_phone_number);
        spinnerGender = root.findViewById(R.id.spinner_gender);
        spinnerSubdivision = root.findViewById(R.id.spinner_subdivision);
        spinnerBirthDateYear = root.findViewById(R.id.spinner_birth_date_year);
        spinnerBirthDateMonth = root.findViewById(R.id.spinner_birth_date_month);
        spinnerBirthDateDay = root.findViewById(R.id.spinner_birth_date_day);
        textGenderError = root.findViewById(R.id.text_gender_error);
        textBirthDateError = root.findViewById(R.id.text_birth_date_error);
        textSubdivisionError = root.findViewById(R.id.text_subdivision_error);
        textDescription = root.findViewById(R.id.text_description);
        // Requests the first pass so visibility and enabled states are set before any setter runs.
        // Editable starts false, so every field starts disabled.
        invalidateAll();
    }

    public ConsumerProfileView getViewInterface() {
        return mViewInterface;
    }

    public void setViewInterface(ConsumerProfileView viewInterface) {
        mViewInterface = viewInterface;
        requestRebind();
    }

    public boolean getIsEditable() {
        return mIsEditable;
    }

    public void setIsEditable(boolean isEditable) {
        mIsEditable = isEditable;
        requestRebind();
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    public ConsumerProfile getProfile() {
        return mProfile;
    }

    public void setProfile(ConsumerProfile profile) {
        mProfile = profile;
        mProfileChanged = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The two arrays are parallel: the field at index i takes its settings from the enquete at
        // the same index, so both must keep the same length and order when a field is added.
        View[] fields = {inputUserName, inputDisplayName, inputLastName, inputLastNameKana, inputFirstName, inputFirstNameKana,
                inputEmail, inputAddress, inputActualAddress, inputPostCode, inputPhoneNumber,
                spinnerGender, spinnerSubdivision, spinnerBirthDateYear, spinnerBirthDateMonth, spinnerBirthDateDay};
        // Last and first names share Name, the kana pair shares NameKana, and the three birth-date
        // spinners share BirthDate, so each group is shown or hidden together.
        Enquete[] enquetes = {Enquete.UserName, Enquete.DisplayName, Enquete.Name, Enquete.NameKana, Enquete.Name, Enquete.NameKana,
                Enquete.Email, Enquete.Address, Enquete.ActualAddress, Enquete.PostCode, Enquete.PhoneNumber,
                Enquete.Gender, Enquete.Subdivision, Enquete.BirthDate, Enquete.BirthDate, Enquete.BirthDate};
        final ConsumerProfileView viewInterface = mViewInterface;
        for (int i = 0; i < fields.length; i++) {
            View field = fields[i];
            EnqueteInfo info = enquetes[i].getInfo();
            field.setVisibility(info.isVisible() ? View.VISIBLE : View.GONE);
            // Only the text inputs carry a required flag; spinners get visibility and enabling
            // alone.
            if (field instanceof ValidationTextInputLayout) ((ValidationTextInputLayout) field).setRequired(info.isRequired());
            // Enabled only while editable and not loading. For example, editable with loading true
            // gives disabled.
            field.setEnabled(mIsEditable && !mIsLoading);
            // Spinners forward touches to the interface's onTouch, whose default returns false, so
            // the spinner still handles the touch. With no interface, the listener is removed.
            if (field instanceof Spinner) {
                field.setOnTouchListener(viewInterface == null ? null : new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return viewInterface.onTouch(v, event);
                    }
                });
            }
        }
        ConsumerProfile profile = mProfile;
        // Returns before filling when no profile is set or it was already applied, so rebinds from
        // setIsLoading or setIsEditable only update states.
        if (profile == null || !mProfileChanged) return;
        // Cleared before filling so this profile is applied once. A later setProfile, even with
        // the same object, sets the flag again and refills.
        mProfileChanged = false;
        setText(inputUserName, profile.getUserName());
        setText(inputDisplayName, profile.getDisplayName());
        setText(inputLastName, profile.getLastName());
        setText(inputLastNameKana, profile.getLastNameKana());
        setText(inputFirstName, profile.getFirstName());
        setText(inputFirstNameKana, profile.getFirstNameKana());
        setText(inputEmail, profile.getEmail());
        setText(inputAddress, profile.getAddress());
        setText(inputActualAddress, profile.getActualAddress());
        setText(inputPostCode, profile.getPostCode());
        setText(inputPhoneNumber, profile.getPhoneNumber());
        // The spinner holds names, so the gender code goes through the lookup first; select
        // ignores a null name and leaves the current choice.
        select(spinnerGender, MaterialLookup.INSTANCE.getGenderName(getRoot().getContext(), profile.getGenderISO()));
        // Without a subdivision the lookup is skipped, and the spinner keeps its current
        // selection.
        if (profile.getSubdivisionISO() != null) {
            select(spinnerSubdivision, MaterialLookup.INSTANCE.getSubdivisionName(getRoot().getContext(), profile.getSubdivisionISO()));
        }
        // Birth-date parts are matched as strings, so their format must equal the spinner items'
        // text exactly; a part "05" would not match an item "5".
        select(spinnerBirthDateYear, profile.getFormattedBirthDateYear());
        select(spinnerBirthDateMonth, profile.getFormattedBirthDateMonth());
        select(spinnerBirthDateDay, profile.getFormattedBirthDateDay());
    }

    /**
     * Does nothing when the layout has no EditText; a null text leaves the field empty.
     */
    private static void setText(ValidationTextInputLayout layout, String text) {
        if (layout.getEditText() != null) layout.getEditText().setText(text);
    }

    /**
     * Compares the item with String.valueOf of each adapter item. A null item, no adapter or no
     * match leaves the selection as it was, and with duplicate texts the last match wins because
     * the loop does not stop. The adapter must be set before the pass that applies the profile,
     * since the profile flag is cleared either way.
     */
    private static void select(Spinner spinner, String item) {
        if (item == null || spinner.getAdapter() == null) return;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) spinner.setSelection(i);
        }
    }
}
