/*
 * Pages through the settings' tutorial images in a ViewPager, with one ImageView per page. The
 * next button is shown only in the introduction. It advances one page, and on the last page its
 * label changes and a tap calls navigateOnFinish on the activity if that activity implements
 * OnTutorialFinishedListener.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.squareup.picasso.Picasso
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig

/**
 * The tutorial's pages, from the settings' tutorialImages. In the first-run introduction a button leads
 * through them and, on the last page, on to the next step.
 */
class TutorialFragment : BaseFragment() {

    interface OnTutorialFinishedListener {
        fun navigateOnFinish()
    }

    companion object {
        private const val KEY_IS_INTRODUCTION = "is_introduction"

        fun newInstance(isIntroduction: Boolean) = TutorialFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_IS_INTRODUCTION, isIntroduction) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)
        val images = AppConfig.get().tutorialImages
        val pager = view.findViewById<ViewPager>(R.id.pager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size
            // Each page's key object is its ImageView itself, so a view matches only itself.
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(container.context).also {
                Picasso.with(container.context).load(images[position]).into(it)
                container.addView(it)
            }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        val button = view.findViewById<Button>(R.id.button_next)
        if (!arguments!!.getBoolean(KEY_IS_INTRODUCTION)) {
            button.visibility = View.GONE
            return view
        }
        // The last index is size − 1. With 3 images, pages 0 and 1 show the next label and page 2
        // the start label; with no images, page 0 already shows start.
        fun showLabel(position: Int) = button.setText(if (position >= images.size - 1) R.string.tutorial_start else R.string.tutorial_next)
        // Set by hand for the first page, since onPageSelected does not fire for the page shown at
        // start.
        showLabel(0)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showLabel(position)
        })
        button.setOnClickListener {
            // If the activity does not implement the listener, a tap on the last page does
            // nothing.
            if (pager.currentItem >= images.size - 1) (activity as? OnTutorialFinishedListener)?.navigateOnFinish()
            else pager.currentItem = pager.currentItem + 1
        }
        return view
    }
}
