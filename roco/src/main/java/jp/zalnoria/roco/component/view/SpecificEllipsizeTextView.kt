package jp.zalnoria.roco.component.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import jp.co.fujiyakuhin.seims.R

/**
 * When the text is cut off at maxLines, the end is replaced with "..." followed by a suffix string
 * taken from an attribute.
 */
class SpecificEllipsizeTextView : AppCompatTextView {
    private var suffixResId: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    private fun ellipsizeText() {
        // Only the last allowed line is checked; fewer lines, or a count of 0, mean the text already fits.
        if (layout.lineCount < maxLines) {
            return
        }
        val ellipsisCount = layout.getEllipsisCount(maxLines - 1)
        if (ellipsisCount == 0) {
            return
        }

        val start = layout.getLineStart(maxLines - 1)
        val end = layout.getLineEnd(maxLines - 1)
        val leadingText = text.toString().substring(0, start)
        var text = text.toString().substring(start, end)
        // The text's width inside the paddings, which the new layout wraps and ellipsizes to.
        val availableWidth = layout.width

        val textStr = "..." + resources.getString(suffixResId)

        // drop trailing characters until the text followed by "..." and the suffix fits the width
        while (paint.measureText(text + textStr) > availableWidth) {
            // Trailing spaces are trimmed as well, so the ellipsis never follows a space.
            text = text.substring(0, text.length - 1).trim()
        }

        setText(leadingText + text + textStr)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.SpecificEllipsizeTextView, 0, 0)
        // With no suffix attribute, only "..." is appended.
        suffixResId = attrArray.getResourceId(R.styleable.SpecificEllipsizeTextView_ellipsizeSuffix, R.string.empty)
        attrArray.recycle()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)

        // layout is null until the first layout pass, so text set before then is not shortened
        // here.
        if (layout != null) {
            ellipsizeText()
        }
    }

    companion object
}
