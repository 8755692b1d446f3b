/*
 * Hosts the settings list inside this page's view. The list is added to the activity's framework
 * fragment manager when the view is created and removed when the view is destroyed. Because of
 * that, the list's lifetime follows this page's view rather than the activity.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.Function

/**
 * The app setting function: hosts the settings list (AppSettingFragment, a framework preference fragment, so
 * it goes into the activity's framework fragment manager).
 */
class AppSettingFragment2 : BaseFragment() {
    companion object {
        fun newInstance() = AppSettingFragment2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_app_setting_function, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the activity's android.app fragment manager, not the support manager of this
        // fragment. A child added here is not torn down with this view on its own, which is why
        // onDestroyView removes it.
        val manager = requireActivity().fragmentManager
        // The check avoids adding a second settings list when the manager already holds one in the
        // container, for example one it restored itself.
        if (manager.findFragmentById(R.id.app_setting_container) == null) {
            manager.beginTransaction().add(R.id.app_setting_container, AppSettingFragment()).commit()
        }
    }

    override fun onDestroyView() {
        val manager = activity?.fragmentManager
        // Removal may run after the activity has saved its state, where a plain commit would
        // throw. That is why commitAllowingStateLoss is used.
        manager?.findFragmentById(R.id.app_setting_container)?.let { manager.beginTransaction().remove(it).commitAllowingStateLoss() }
        super.onDestroyView()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) showFunction(Function.AppSetting)
    }
}
