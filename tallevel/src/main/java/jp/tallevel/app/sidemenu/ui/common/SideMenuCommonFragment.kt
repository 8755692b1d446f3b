/*
 * Shows one of three side-menu sublists, chosen by a title string, as a vertical list with
 * dividers, and reports screen views and taps to analytics. createIntent puts the title into an
 * intent for SideMenuCommonActive, and newInstance copies that title into the fragment arguments
 * along with a screen-view label derived from it. onCreate records the screen view from those
 * arguments, and onViewCreated hands the title to the presenter, which calls setupViews and then
 * onDidLoad with the items. A tap goes from the adapter to the presenter, which calls back
 * moveToDetail to log the event and navigate.
 */
package jp.tallevel.app.sidemenu.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.disposables.CompositeDisposable

import java.security.InvalidParameterException

import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentSideMenuCommonBinding
import jp.tallevel.app.sidemenu.NavigationItemListener
import jp.tallevel.app.sidemenu.domain.model.SideMenuItem
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase

internal class SideMenuCommonFragment : FragmentBase<SideMenuCommonContract.View, SideMenuCommonContract.Presenter, FragmentSideMenuCommonBinding>(), SideMenuCommonContract.View {

    companion object {
        const val TITLE_KEY = "TITLE_KEY"
        const val SCREENVIEW_KEY = "SCREENVIEW_KEY"
        /**
         * Throws InvalidParameterException when the intent has no title extra or when the title
         * matches none of the three menu title strings, so a fragment is built only for a known
         * menu. For example, a title equal to the sidemenu_app_menu_title text stores the
         * ea_sidemenu_label_about text under SCREENVIEW_KEY.
         */
        fun newInstance(intent: Intent): SideMenuCommonFragment {
            return SideMenuCommonFragment().apply {
                val bundle = Bundle()
                val title = intent.extras?.getString(TITLE_KEY)
                title?.let { bundle.putString(TITLE_KEY, it) }
                    ?: throw InvalidParameterException("type must be set in intent")
                // The screen-view label is chosen by the menu title
                bundle.putString(SCREENVIEW_KEY, ResourceUtils.getString(when (intent.extras?.getString(TITLE_KEY)) {
                    ResourceUtils.getString(R.string.sidemenu_mymenu_title) -> R.string.ea_sidemenu_label_mypage
                    ResourceUtils.getString(R.string.side_menu_official_site_title) -> R.string.ea_sidemenu_label_official
                    ResourceUtils.getString(R.string.sidemenu_app_menu_title) -> R.string.ea_sidemenu_label_about
                    else -> throw InvalidParameterException("type must be set in intent")
                }))
                // Lifecycle callbacks read the title and label from these arguments rather than
                // from the intent.
                arguments = bundle
            }
        }

        fun createIntent(title: String): Intent {
            return Intent().apply {
                putExtra(TITLE_KEY, title)
                setClass(MGReBaseApplication.getAppContext(), SideMenuCommonActive::class.java)
            }
        }
    }

    private lateinit var adapter: SideMenuCommonAdapter<CellCouponActiveEmptyMessageBinding>

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty label is used if the arguments are missing, such as when the fragment was not
        // built through newInstance.
        setScreen(ScreenView(arguments?.getString(SCREENVIEW_KEY) ?: ""))
    }

    override val viewResourceId: Int = R.layout.fragment_side_menu_common
    override fun createPresenter(): SideMenuCommonContract.Presenter = SideMenuCommonPresenter(this)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter builds the views and loads the list from this one call, so setupViews runs
        // before onDidLoad.
        presenter.onViewCreated(arguments?.getString(TITLE_KEY) ?: "")
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // On a restored view the existing adapter and RecyclerView setup are kept, and nothing is
        // rebuilt.
        if (isViewRestored) {
            return
        }
        adapter = SideMenuCommonAdapter(requireContext(), object : SideMenuCommonAdapter.OnClickListener {
            override fun onDataClick(data: SideMenuItem, position: Int) {
                presenter.onDataClick(data)
            }
        })
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, manager.orientation))
    }

    override fun onDidLoad(list: ArrayList<SideMenuItem>) {
        adapter.append(list)
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToDetail(listener: NavigationItemListener?, categoryName: String?) {
        // The analytics event is sent before navigating. A null listener still sends the event,
        // with a null label, but opens no page.
        sendEvent(Event(categoryName, ResourceUtils.getString(R.string.ea_sidemenu_action), listener?.gaLabel))
        listener?.onClickNavigationMovePage(activity)
    }
}
