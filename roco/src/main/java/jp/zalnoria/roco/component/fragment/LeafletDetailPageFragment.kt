package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import jp.zalnoria.roco.util.ImageLoader

/** One page of a flyer: its image, scrolled down as far as it is long. */
class LeafletDetailPageFragment : BaseFragment() {
    companion object {
        private const val KEY_IMAGE_URL = "image_url"

        fun newInstance(imageUrl: String) = LeafletDetailPageFragment().apply {
            arguments = Bundle().apply { putString(KEY_IMAGE_URL, imageUrl) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(inflater.context).apply { adjustViewBounds = true }
        ImageLoader.load(image, arguments!!.getString(KEY_IMAGE_URL))
        return ScrollView(inflater.context).apply { addView(image) }
    }

    /** A page left behind starts at its top when it comes back. */
    fun onPageUnselected() {
        view?.scrollTo(0, 0)
    }
}
