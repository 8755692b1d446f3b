/*
 * Shows the account's restore number and PIN, loaded by a ConsumerProfilePresenter that calls
 * showProfile back with the profile. The text views are bound in onCreateView before load starts.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.presenter.ConsumerProfilePresenter
import jp.zalnoria.roco.component.view.ConsumerProfileView
import jp.zalnoria.roco.model.ConsumerProfile

/**
 * The restoration screen's first tab: this account's restore number and PIN, to enter on the new device.
 */
class RestorationInfoFragment : BaseFragment(), ConsumerProfileView {

    companion object {
        fun newInstance() = RestorationInfoFragment()
    }

    private lateinit var numberText: TextView
    private lateinit var pinText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_restoration_info, container, false)
        numberText = view.findViewById(R.id.text_restore_number)
        pinText = view.findViewById(R.id.text_restore_pin)
        ConsumerProfilePresenter(this).load()
        return view
    }

    override fun showProfile(profile: ConsumerProfile) {
        numberText.text = profile.restore?.restoreNumber?.toString()
        // The PIN is zero-padded to four digits, e.g. 42 shows as 0042. A missing restore block
        // leaves both texts empty.
        pinText.text = profile.restore?.restorePIN?.let { "%04d".format(it) }
    }
}
