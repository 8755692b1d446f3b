/*
 * A tab page that shows only a title. The title is kept in the fragment's arguments, so it is
 * still there when the system recreates the fragment.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import jp.tallevel.core.R

/**
 * The page of a feature tab: its title.
 */
class TabContentFragment : Fragment() {

    companion object {
        private const val KEY_TITLE = "title"

        fun newInstance(title: String) = TabContentFragment().apply { arguments = Bundle().apply { putString(KEY_TITLE, title) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tab_content, container, false)
        // Without arguments the text is set to null and the title view stays empty.
        view.findViewById<TextView>(R.id.tab_title).text = arguments?.getString(KEY_TITLE)
        return view
    }
}
