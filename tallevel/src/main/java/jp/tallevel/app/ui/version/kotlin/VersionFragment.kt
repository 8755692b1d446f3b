/*
 * Shows app and core version data together with license text. onViewCreated builds a VersionModel
 * and hands it to the data-binding layout, and the license asset is read only when the model first
 * needs it. The screen view name is set when the fragment is constructed.
 */
package jp.tallevel.app.ui.version.kotlin

import android.os.Bundle
import android.view.View
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.VersionModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentVersionBinding
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.core.ui.kotlin.BasicFragment
import kotlin.io.readText

class VersionFragment : BasicFragment<FragmentVersionBinding>() {

    override val viewResourceId = R.layout.fragment_version

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_version)))
    }

    /**
     * Reads all of license.txt on first access and caches the text, and use closes the reader even
     * if reading throws. It touches resources, which needs an attached fragment, and its first
     * access is in onViewCreated.
     */
    private val license: String by lazy {
        resources.assets
            .open("license.txt")
            .bufferedReader()
            .use { it.readText() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 情報取得
        binding.version = VersionModel(
            MGReUtility.getVersion(),
            MGReUtility.getCoreVersion(),
            SharedPreferencesManager.instance.userCode ?: "",
            false,
            "",
            "",
            license
        )
    }
}
