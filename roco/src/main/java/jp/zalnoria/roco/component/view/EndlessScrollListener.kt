package jp.zalnoria.roco.component.view

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled to within [threshold] rows of its end. A page is asked for
 * once: the next one only after the list has grown.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager, private val threshold: Int) : RecyclerView.OnScrollListener() {
    private var page = 0
    private var requestedAt = -1

    /** [page] counts from 1 for the page after the first. */
    abstract fun onLoadMore(page: Int)

    /** Back to the first page, for a list that is loaded anew. */
    fun reset() {
        page = 0
        requestedAt = -1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = layoutManager.itemCount
        if (count == 0 || count == requestedAt || layoutManager.findLastVisibleItemPosition() + threshold < count - 1) return
        requestedAt = count
        page++
        onLoadMore(page)
    }
}
