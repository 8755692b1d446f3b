package jp.zalnoria.roco.component.view

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Asks for the next page once the list is scrolled to within [threshold] rows of its end, once per page.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager, private val threshold: Int) : RecyclerView.OnScrollListener() {
    private var page = 0
    private var previousTotal = 0
    private var loading = false

    abstract fun onLoadMore(page: Int)

    /** Starts the paging anew, for a list that is loaded again from its first page. */
    fun reset() {
        page = 0
        previousTotal = 0
        loading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        if (loading && total > previousTotal) loading = false
        if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() + threshold >= total) {
            previousTotal = total
            loading = true
            onLoadMore(++page)
        }
    }
}
