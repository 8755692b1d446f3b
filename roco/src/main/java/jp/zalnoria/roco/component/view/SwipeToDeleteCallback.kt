/*
 * Paints a strip behind a row while it is dragged left, then lets the base class move the row
 * itself. A subclass still decides what a finished swipe does.
 */
package jp.zalnoria.roco.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import jp.co.fujiyakuhin.seims.R

/** Lets a list's rows be swiped to the left, over a red background; what a swipe does is the screen's. */
abstract class SwipeToDeleteCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val background = Paint().apply { color = ContextCompat.getColor(context, R.color.swipe_delete_background) }

    /**
     * Reordering is off: the constructor passes no drag directions, and onMove refuses every move.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val row = viewHolder.itemView
        // dX is negative while swiping left, so the rectangle runs from row.right + dX to
        // row.right and covers exactly the uncovered part. For example, dX = -120 on a row ending
        // at 1080 fills 960 to 1080.
        c.drawRect(row.right + dX, row.top.toFloat(), row.right.toFloat(), row.bottom.toFloat(), background)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
