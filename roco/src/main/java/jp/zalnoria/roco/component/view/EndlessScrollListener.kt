package jp.zalnoria.roco.component.view

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Asks for the next page ([load] with its number, from 1) once the list is scrolled within [threshold] items of
 * its end; it asks again only after the list has grown.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager, private val threshold: Int) : RecyclerView.OnScrollListener() {
    private var page = 0
    private var loadedCount = 0

    abstract fun load(page: Int)

    /** Starts again from the first page, as after a refresh. */
    fun clear() {
        page = 0
        loadedCount = 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = layoutManager.itemCount
        if (count == 0 || count <= loadedCount) return
        if (layoutManager.findLastVisibleItemPosition() + threshold >= count) {
            loadedCount = count
            page++
            load(page)
        }
    }
}
