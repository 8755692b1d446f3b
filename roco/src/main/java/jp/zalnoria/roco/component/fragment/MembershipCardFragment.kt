/*
 * Inflates the card layout and fills it once from an asynchronous profile request. Nothing is
 * filled in when the response has no profile.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.request

/**
 * The member's card: the member's name and member number, from the consumer's profile.
 */
class MembershipCardFragment : BaseFragment() {
    companion object {
        fun newInstance() = MembershipCardFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_membership_card_function, container, false)
        ApiClient.consumerService.getConsumerProfile().request { response ->
            val profile = response.consumerProfile ?: return@request
            // Takes the display name first, then the user name, then the trimmed full name.
            root.findViewById<TextView>(R.id.member_name).text = profile.displayName ?: profile.userName ?: profile.fullName.trim()
            // A null id clears the number.
            root.findViewById<TextView>(R.id.member_number).text = profile.id?.toString()
        }
        return root
    }
}
