/*
 * Wraps each of the twelve included entries of the profile confirmation layout in its own
 * ProfileFieldBinding, built over the entry found by id. It binds nothing itself: the screen fills
 * each entry through the public fields, and the constructor requests no pass.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/fragment_consumer_profile_confirmation: one included entry per profile field. */
public class ConfirmationFragmentBinding extends AppViewDataBinding {
    public final ProfileFieldBinding userName;
    public final ProfileFieldBinding displayName;
    public final ProfileFieldBinding name;
    public final ProfileFieldBinding nameKana;
    public final ProfileFieldBinding birthDate;
    public final ProfileFieldBinding gender;
    public final ProfileFieldBinding postCode;
    public final ProfileFieldBinding subdivision;
    public final ProfileFieldBinding address;
    public final ProfileFieldBinding actualAddress;
    public final ProfileFieldBinding email;
    public final ProfileFieldBinding phoneNumber;

    public ConfirmationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each id must find the included entry's root view, which the nested binding takes as its
        // own root.
        userName = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.user_name));
        displayName = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.display_name));
        // The name, its kana and the birth date are one entry each. The editing form instead
        // splits names into last and first and picks the date with three spinners.
        name = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.name));
        nameKana = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.name_kana));
        birthDate = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.birth_date));
        gender = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.gender));
        postCode = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.post_code));
        subdivision = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.subdivision));
        address = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.address));
        actualAddress = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.actual_address));
        email = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.email));
        phoneNumber = new ProfileFieldBinding(bindingComponent, root.findViewById(R.id.phone_number));
    }

    /**
     * Empty because the class holds no variables, so a pass has nothing to apply here.
     */
    @Override
    protected void executeBindings() {
    }
}
