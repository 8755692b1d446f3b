/*
 * Builds the membership tab as a scroll view, with the rank's card image above the views made by
 * the locator's item factories. Each time the fragment starts, it starts those views and fetches
 * the account on an I/O thread. The result, or an error, is then handed to every view on the main
 * thread. Stopping cancels any pending fetch before the views themselves are stopped.
 */
package jp.tallevel.membership.ui.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

/**
 * The membership tab: the face of the member's card (the picture of the member's rank), then the
 * app's membership views one below the other, given the member's account each time the tab comes to
 * the front.
 */
class MembershipFragment : Fragment(), MembershipViewInterface.ContainerListener {

    override val fragment: Fragment
        get() = this

    /**
     * Filled in onCreateView; until then it is empty and the lifecycle loops do nothing.
     */
    private var items: List<MembershipViewInterface.ItemListener> = listOf()
    /**
     * Holds the running account fetch; it is cleared in onStop and reused on the next start.
     */
    private val disposable = CompositeDisposable()
    /**
     * Set in onCreateView, which always runs before onStart can load the card.
     */
    private lateinit var card: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        card = ImageView(inflater.context).apply { adjustViewBounds = true }
        column.addView(card)
        // The views keep the locator's order, and each one is added to the column before its
        // setupViews runs.
        items = MGReBaseApplication.instance.membershipServiceLocator.membershipItemViews.map {
            it.factory(inflater.context, this, column).also { item ->
                column.addView(item.getView())
                item.setupViews()
            }
        }
        return ScrollView(inflater.context).apply { addView(column) }
    }

    override fun onStart() {
        super.onStart()
        items.forEach { it.start() }
        // Loads again on every start, so each return to the tab refreshes the account.
        loadAccount()
    }

    override fun onStop() {
        // Cleared first, so that no late result reaches views that are already stopped.
        disposable.clear()
        items.forEach { it.stop() }
        super.onStop()
    }

    private fun loadAccount() {
        val service = MGReBaseApplication.instance.membershipServiceLocator.accountService
        // Without a service, or when not authorized, every view is cleared and no fetch starts.
        if (service == null || !AccountManager.isAuthorized()) {
            items.forEach { it.clear() }
            return
        }
        service.get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { response ->
                    val account = response.content
                    if (account == null) items.forEach { it.loadAccountError(MGReErrorUtil.from(IllegalStateException("no content"))) }
                    else {
                        // Shows the picture of the member's rank on the card before the views get
                        // the account.
                        Glide.with(card).load(account.membersCard.rank.cardImage).into(card)
                        items.forEach { it.loadAccount(account) }
                    }
                },
                onError = { e -> items.forEach { it.loadAccountError(MGReErrorUtil.from(e)) } }
            ).addTo(disposable)
    }
}
