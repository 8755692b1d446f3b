/*
 * Shows one feed item handed over in the launching intent: a toolbar titled with the feed, a clip
 * button and a list of the feed's sections. A tap on clip goes through onClipRequested to
 * toggleClip, which disables the button, flips the feed's clipped flag and redraws the button
 * locally, then asks FeedPresenter to store the new state. Only the FeedDetailView callback
 * enableClipButton turns the button back on, and logClipEvent tracks the change.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.component.adapter.FeedDetailAdapter
import jp.zalnoria.roco.component.presenter.FeedPresenter
import jp.zalnoria.roco.component.view.FeedDetailView
import jp.zalnoria.roco.databinding.FeedDetailBinding
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.Feed
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.util.PinpointTracker

class FeedDetailActivity : BaseActivity(), FeedDetailView {

    private enum class IntentKey { Feed }

    override fun onClipRequested() {
        // binding.feed is first set by updateClipButton during initViews, so a request that
        // arrives before then is ignored.
        if (binding.feed == null) return
        toggleClip()
    }

    override fun logClipEvent() {
        // binding.feed is the same object as feed, so this reads the flag that toggleClip already
        // flipped.
        val feed = binding.feed ?: return
        feed.notifyToggleClip()

        // The action follows the flag's value at the time of the call; a feed that has just become
        // clipped is logged as Clip.
        val action = if (feed.isClipped) PinpointActionType.Clip else PinpointActionType.Unclip
        PinpointTracker.trackEvent(PinpointEventType.Feed, action, feed.id.toString(), ScreenName.FeedDetail)
    }

    override fun enableClipButton() {
        setClipEnabled(true)
    }

    companion object {

        fun createIntent(context: Context, feed: Feed): Intent {
            val intent = Intent(context, FeedDetailActivity::class.java)
            intent.putExtra(IntentKey.Feed.name, feed)
            return intent
        }
    }

    private lateinit var binding: FeedDetailBinding
    private lateinit var presenter: FeedPresenter
    private lateinit var adapter: FeedDetailAdapter
    /**
     * Read once, on first use; the cast throws if the extra is missing, so the activity must be
     * started with createIntent.
     */
    private val feed: Feed by lazy { intent.getSerializableExtra(IntentKey.Feed.name) as Feed }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_detail)
        binding.menu = MenuStruct(this, feed.title)
        // Only non-tablet layouts tint the toolbar's right-hand icon.
        if (!IdProvider.isTablet()) {
            binding.layoutToolbar.menuBar.drawableRight1.imageTintList =
                    ColorStateList.valueOf(
                            ContextCompat.getColor(this, R.color.navigation_tappable))
        }
        // The clip button is tinted unless the config asks for its image to be drawn as is.
        if (!AppConfig.get().renderClipButtonAsOriginalImage) {
            binding.buttonClip.imageTintList =
                    ColorStateList.valueOf(
                            ContextCompat.getColor(this, R.color.clip_button))
        }
        // Set before initViews so the layout's bindings can call back into this activity from the
        // start.
        binding.view = this
        presenter = FeedPresenter(this)

        initViews()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(ScreenName.FeedDetail)
    }

    private fun setClipEnabled(enabled: Boolean) {
        binding.buttonClip.isEnabled = enabled
    }

    private fun initViews() {
        binding.feedClipIsEnabled = AppConfig.get().feedClipIsEnabled
        updateClipButton()
        setupSectionList()
        // Scrolls back to the top 300 ms later, after the section list has been laid out and may
        // have moved the outer scroll view.
        Handler().postDelayed({ binding.scrollView.scrollTo(0, 0) }, 300)
    }

    private fun setupSectionList() {
        adapter = FeedDetailAdapter(this, feed)
        val manager = LinearLayoutManager(this)
        binding.recyclerFeedDetailSections.layoutManager = manager
        binding.recyclerFeedDetailSections.adapter = adapter
        // The outer scroll view does all the scrolling, with the list drawn in full inside it.
        binding.recyclerFeedDetailSections.isNestedScrollingEnabled = false
    }

    private fun updateClipButton() {
        binding.feed = feed
        binding.buttonClip.isSelected = feed.isClipped
    }

    private fun toggleClip() {
        // The button stays disabled until enableClipButton, so further taps cannot send
        // overlapping updates.
        setClipEnabled(false)
        feed.toggleClipped()
        updateClipButton()
        // The presenter gets the id and the state already shown, so the screen changes before the
        // update is stored.
        presenter.updateClip(feed.id, feed.isClipped)
    }
}
