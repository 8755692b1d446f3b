package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.component.activity.MessageDetailActivity
import jp.zalnoria.roco.component.adapter.ContentAdapter
import jp.zalnoria.roco.model.Message
import jp.zalnoria.roco.util.AppPreferences

/**
 * The message function: the messages; a tap opens one that has more to show. Seeing the list takes the new
 * messages' badge down.
 */
class MessageFragment : ContentListFragment<Message>() {
    companion object {
        fun newInstance() = MessageFragment()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible && isResumed) AppPreferences.setBadgeUpdated(requireContext(), false)
    }

    /** A tab comes to the front before its page is attached: the page that shows first is seen once resumed. */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) AppPreferences.setBadgeUpdated(requireContext(), false)
    }

    override fun loadPage(offset: Int) = fetch(ApiClient.messageService.getMessages(offset, pageSize), offset) { it.messages }

    override fun describe(item: Message) = ContentAdapter.Row(item.title, "${date(item.displayStartDate)} ${item.category.name}", item.thumbnailImageUrl)

    override fun open(item: Message) {
        if (item.hasDetailInfo) startActivity(MessageDetailActivity.createIntent(requireContext(), item))
    }
}
