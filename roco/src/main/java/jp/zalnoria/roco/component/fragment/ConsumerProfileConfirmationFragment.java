/*
 * Shows a consumer profile as a list of labelled fields for confirmation, and passes a save
 * request to a presenter while reporting progress and outcome to the host context. onAttach first
 * records whichever of the three listener interfaces the host implements. onCreateView then
 * inflates the layout and creates the presenter and the loading dialog. showProfile fills the
 * bound fields and stores the profile that save later hands to the presenter. The presenter
 * answers through the view methods: onProfileSaved forwards to the save listener, showSaveError
 * opens an alert whose dismissal notifies the error listener, and dismissLoading clears both the
 * host's progress and the local dialog.
 */
package jp.zalnoria.roco.component.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.IdProvider;
import jp.zalnoria.roco.databinding.ConfirmationFragmentBinding;
import jp.zalnoria.roco.databinding.ProfileFieldBinding;
import jp.zalnoria.roco.component.presenter.ConsumerProfilePresenter;
import jp.zalnoria.roco.component.view.ConsumerProfileView;
import jp.zalnoria.roco.component.view.ProgressListener;
import jp.zalnoria.roco.define.Enquete;
import jp.zalnoria.roco.util.FragmentTransactionHelper;
import jp.zalnoria.roco.util.MaterialLookup;
import jp.zalnoria.roco.model.ConsumerProfile;

/**
 * Implements ConsumerProfileView so the presenter created in onCreateView can call back into this
 * fragment with the save result and loading state.
 */
public final class ConsumerProfileConfirmationFragment extends BaseFragment implements ConsumerProfileView {

    /**
     * Set in onAttach only when the context implements ProgressListener; while null,
     * dismissLoading only hides the local dialog.
     */
    @Nullable private ProgressListener parentListener;
    /**
     * Receives the saved profile from onProfileSaved; when the host does not implement
     * SaveListener this stays null and a successful save notifies no one.
     */
    @Nullable private SaveListener saveListener;
    /**
     * Notified when the save error alert is dismissed, not when it is first shown.
     */
    @Nullable private ErrorListener errorListener;

    /**
     * Assigned in onCreateView, and showProfile reads its field sub-bindings, so showProfile must
     * run after the view is created.
     */
    private ConfirmationFragmentBinding binding;
    /**
     * Created in onCreateView from the activity; the show and hide helpers check isShowing before
     * acting on it.
     */
    private Dialog loadingDialog;
    /**
     * Built with this fragment as its view so it can call onProfileSaved, showSaveError and
     * dismissLoading.
     */
    private ConsumerProfilePresenter presenter;

    /**
     * The last profile passed to showProfile; save does nothing while this is still null.
     */
    private ConsumerProfile profile;

    public ConsumerProfileConfirmationFragment() {
    }

    /**
     * The loading dialog is shown before the presenter call so it is visible for the whole
     * request; it is closed later when the presenter calls dismissLoading. If showProfile has not
     * run yet, neither the dialog nor the presenter is touched.
     */
    public void save()
    {
        if (this.profile != null) {
            this.showLoadingDialog();
            this.presenter.save(this.profile);
        }
    }

    /**
     * Stores the profile, then sets label, value and editable flag on each of the twelve field
     * sub-bindings: user name, display name, name, kana name, birth date, gender, post code,
     * subdivision, address, actual address, email and phone number. Each step is skipped when its
     * sub-binding is null. The editable flag comes from the matching Enquete entry, not from the
     * profile.
     */
    public void showProfile(@NonNull ConsumerProfile consumerProfile) {
        this.profile = consumerProfile;
        {
            ProfileFieldBinding userNameBinding = this.binding.userName;
            if (userNameBinding != null) {
                userNameBinding.setLabel(
                        this.getString(R.string.registration_confirmation_user_name)
                );
            }
        }
        {
            ProfileFieldBinding userNameBinding = this.binding.userName;
            if (userNameBinding != null) {
                userNameBinding.setValue(consumerProfile.getUserName());
            }
        }
        {
            ProfileFieldBinding userNameBinding = this.binding.userName;
            if (userNameBinding != null) {
                userNameBinding.setEditable(Enquete.UserName.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding displayNameBinding = this.binding.displayName;
            if (displayNameBinding != null) {
                displayNameBinding.setLabel(
                        this.getString(R.string.registration_confirmation_display_name)
                );
            }
        }
        {
            ProfileFieldBinding displayNameBinding = this.binding.displayName;
            if (displayNameBinding != null) {
                displayNameBinding.setValue(consumerProfile.getDisplayName());
            }
        }
        {
            ProfileFieldBinding displayNameBinding = this.binding.displayName;
            if (displayNameBinding != null) {
                displayNameBinding.setEditable(Enquete.DisplayName.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding nameBinding = this.binding.name;
            if (nameBinding != null) {
                nameBinding.setLabel(
                        this.getString(R.string.registration_confirmation_name)
                );
            }
        }
        {
            ProfileFieldBinding nameBinding = this.binding.name;
            if (nameBinding != null) {
                nameBinding.setValue(consumerProfile.getFullName());
            }
        }
        {
            ProfileFieldBinding nameBinding = this.binding.name;
            if (nameBinding != null) {
                nameBinding.setEditable(Enquete.Name.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding nameKanaBinding = this.binding.nameKana;
            if (nameKanaBinding != null) {
                nameKanaBinding.setLabel(
                        this.getString(R.string.registration_confirmation_name_kana)
                );
            }
        }
        {
            ProfileFieldBinding nameKanaBinding = this.binding.nameKana;
            if (nameKanaBinding != null) {
                nameKanaBinding.setValue(consumerProfile.getFullNameKana());
            }
        }
        {
            ProfileFieldBinding nameKanaBinding = this.binding.nameKana;
            if (nameKanaBinding != null) {
                nameKanaBinding.setEditable(Enquete.NameKana.getInfo().isEditable());
            }
        }
        {
            // The label reflects the configured date precision, and the day setting is checked
            // first, so day enabled gives the year-month-day label whatever the month setting is.
            // With day off and month on it gives the year-month label, and with both off the
            // year-only label.
            int resource = IdProvider.AppConfig.isBirthDateDayEnabled() ?
                    R.string.consumer_profile_editing_text_birth_date_ymd :
                    (IdProvider.AppConfig.isBirthDateMonthEnabled() ?
                            R.string.consumer_profile_editing_text_birth_date_ym :
                            R.string.consumer_profile_editing_text_birth_date_y);

            ProfileFieldBinding birthDateBinding = this.binding.birthDate;
            if (birthDateBinding != null) {
                birthDateBinding.setLabel(
                        this.getString(resource)
                );
            }
        }
        {
            ProfileFieldBinding birthDateBinding = this.binding.birthDate;
            if (birthDateBinding != null) {
                // The value comes straight from the profile's own formatting; the precision chosen
                // for the label above is not applied to it here.
                birthDateBinding.setValue(consumerProfile.getFormattedBirthDate());
            }
        }
        {
            ProfileFieldBinding birthDateBinding = this.binding.birthDate;
            if (birthDateBinding != null) {
                birthDateBinding.setEditable(Enquete.BirthDate.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding genderBinding = this.binding.gender;
            if (genderBinding != null) {
                genderBinding.setLabel(
                        this.getString(R.string.registration_confirmation_gender)
                );
            }
        }
        {
            ProfileFieldBinding genderBinding = this.binding.gender;
            if (genderBinding != null) {
                // Starts blank so the field still gets a value when no name is looked up.
                String value = "";
                // A gender code of 0 is treated as unset and leaves the field blank. Any other
                // code is turned into a display name through MaterialLookup, using the activity as
                // context.
                if (consumerProfile.getGenderISO() != 0) {
                    value = MaterialLookup.INSTANCE.getGenderName(
                            this.getActivity(),
                            consumerProfile.getGenderISO()
                    );
                }
                genderBinding.setValue(value);
            }
        }
        {
            ProfileFieldBinding genderBinding = this.binding.gender;
            if (genderBinding != null) {
                genderBinding.setEditable(Enquete.Gender.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding postCodeBinding = this.binding.postCode;
            if (postCodeBinding != null) {
                postCodeBinding.setLabel(
                        this.getString(R.string.registration_confirmation_post_code)
                );
            }
        }
        {
            ProfileFieldBinding postCodeBinding = this.binding.postCode;
            if (postCodeBinding != null) {
                postCodeBinding.setValue(consumerProfile.getPostCode());
            }
        }
        {
            ProfileFieldBinding postCodeBinding = this.binding.postCode;
            if (postCodeBinding != null) {
                postCodeBinding.setEditable(Enquete.PostCode.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding subdivisionBinding = this.binding.subdivision;
            if (subdivisionBinding != null) {
                subdivisionBinding.setLabel(
                        this.getString(R.string.registration_confirmation_subdivision)
                );
            }
        }
        {
            ProfileFieldBinding subdivisionBinding = this.binding.subdivision;
            if (subdivisionBinding != null) {
                // Blank by default, matching the gender field's handling of an unset value.
                String value = "";
                // A null subdivision code leaves the field blank; otherwise its name is looked up
                // through MaterialLookup.
                if (consumerProfile.getSubdivisionISO() != null) {
                    value = MaterialLookup.INSTANCE.getSubdivisionName(
                            this.getActivity(),
                            consumerProfile.getSubdivisionISO()
                    );
                }
                subdivisionBinding.setValue(value);
            }
        }
        {
            ProfileFieldBinding subdivisionBinding = this.binding.subdivision;
            if (subdivisionBinding != null) {
                subdivisionBinding.setEditable(Enquete.Subdivision.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding addressBinding = this.binding.address;
            if (addressBinding != null) {
                addressBinding.setLabel(
                        this.getString(R.string.registration_confirmation_address)
                );
            }
        }
        {
            ProfileFieldBinding addressBinding = this.binding.address;
            if (addressBinding != null) {
                addressBinding.setValue(consumerProfile.getAddress());
            }
        }
        {
            ProfileFieldBinding addressBinding = this.binding.address;
            if (addressBinding != null) {
                addressBinding.setEditable(Enquete.Address.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding actualAddressBinding = this.binding.actualAddress;
            if (actualAddressBinding != null) {
                actualAddressBinding.setLabel(
                        this.getString(R.string.registration_confirmation_actual_address)
                );
            }
        }
        {
            ProfileFieldBinding actualAddressBinding = this.binding.actualAddress;
            if (actualAddressBinding != null) {
                actualAddressBinding.setValue(consumerProfile.getActualAddress());
            }
        }
        {
            ProfileFieldBinding actualAddressBinding = this.binding.actualAddress;
            if (actualAddressBinding != null) {
                actualAddressBinding.setEditable(Enquete.ActualAddress.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding emailBinding = this.binding.email;
            if (emailBinding != null) {
                emailBinding.setLabel(
                        this.getString(R.string.registration_confirmation_email)
                );
            }
        }
        {
            ProfileFieldBinding emailBinding = this.binding.email;
            if (emailBinding != null) {
                emailBinding.setValue(consumerProfile.getEmail());
            }
        }
        {
            ProfileFieldBinding emailBinding = this.binding.email;
            if (emailBinding != null) {
                emailBinding.setEditable(Enquete.Email.getInfo().isEditable());
            }
        }
        {
            ProfileFieldBinding phoneNumberBinding = this.binding.phoneNumber;
            if (phoneNumberBinding != null) {
                phoneNumberBinding.setLabel(
                        this.getString(R.string.registration_confirmation_phone_number)
                );
            }
        }
        {
            ProfileFieldBinding phoneNumberBinding = this.binding.phoneNumber;
            if (phoneNumberBinding != null) {
                phoneNumberBinding.setValue(consumerProfile.getPhoneNumber());
            }
        }
        {
            ProfileFieldBinding phoneNumberBinding = this.binding.phoneNumber;
            if (phoneNumberBinding != null) {
                phoneNumberBinding.setEditable(Enquete.PhoneNumber.getInfo().isEditable());
            }
        }
    }

    /**
     * The isShowing guard means a second save while the first is pending leaves the single dialog
     * as it is.
     */
    private void showLoadingDialog() {
        if (!this.loadingDialog.isShowing()) this.loadingDialog.show();
    }

    /**
     * Called from both dismissLoading and onDestroyView; the guard makes the second of these calls
     * do nothing.
     */
    private void hideLoadingDialog() {
        if (this.loadingDialog.isShowing()) this.loadingDialog.dismiss();
    }

    @Override
    public void showSaveError() {
        // requireNonNull throws a NullPointerException if the fragment has no context, for example
        // after it is detached, instead of building an alert without one. The OK button has no
        // listener of its own, so pressing it just dismisses the dialog.
        new AlertDialog.Builder(Objects.requireNonNull(this.getContext()))
                .setMessage(R.string.consumer_profile_editing_error_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Dismiss listeners run on every way of closing the dialog, so the error
                    // listener fires after the OK button, the back key or any other dismissal.
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The qualified this is needed because, inside the anonymous listener, a
                        // bare this refers to the listener rather than the fragment.
                        if (ConsumerProfileConfirmationFragment.this.
                                errorListener != null) {
                            ConsumerProfileConfirmationFragment.this.
                                    errorListener.onError();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onProfileSaved(@NonNull ConsumerProfile profile) {
        // Only forwards the result; closing the loading dialog is left to the separate
        // dismissLoading callback.
        if (this.saveListener != null) {
            this.saveListener.onSave(profile);
        }
    }

    @Override
    public void dismissLoading() {
        // Clears the host's progress indicator first, then the dialog this fragment opened in
        // save.
        if (this.parentListener != null) this.parentListener.dismissLoading();
        this.hideLoadingDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each interface is checked on its own, so the host may implement any subset. Only the
        // attaching context is checked, never a parent fragment.
        if (context instanceof ProgressListener) {
            this.parentListener = (ProgressListener) context;
        }
        if (context instanceof SaveListener) {
            this.saveListener = (SaveListener) context;
        }
        if (context instanceof ErrorListener) {
            this.errorListener = (ErrorListener) context;
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_consumer_profile_confirmation,
                container,
                false
        );
        // The presenter and loading dialog are recreated every time the view is created, replacing
        // any earlier instances.
        this.presenter = new ConsumerProfilePresenter(this);
        this.loadingDialog = FragmentTransactionHelper.INSTANCE.createLoadingDialog(
                this.getActivity()
        );
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Hides the dialog before the view is destroyed so it does not stay on screen after the
        // fragment's view is gone.
        this.hideLoadingDialog();
        super.onDestroyView();
    }

    /**
     * Implemented by the host context to receive the profile reported by the presenter after a
     * successful save.
     */
    public interface SaveListener {
        void onSave(@NonNull ConsumerProfile profile);
    }

    /**
     * Implemented by the host context to act once the save error alert has been closed.
     */
    public interface ErrorListener {
        void onError();
    }
}
