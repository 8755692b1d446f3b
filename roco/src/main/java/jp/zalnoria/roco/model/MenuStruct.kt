/*
 * Describes a menu of five MenuItem slots: a title, two left items and two right items. Every
 * secondary constructor fills only the title and leaves the other four as default MenuItem()
 * instances. The slots are var, so callers can replace them afterwards.
 */
package jp.zalnoria.roco.model

import android.content.Context
import jp.zalnoria.roco.define.Function

data class MenuStruct(var title: MenuItem,
                      var left1Item: MenuItem,
                      var left2Item: MenuItem,
                      var right2Item: MenuItem,
                      var right1Item: MenuItem) {
    constructor(context: Context, i: Int) : this(
            MenuItem(context, i),
            MenuItem(),
            MenuItem(),
            MenuItem(),
            MenuItem())

    /**
     * Newlines are removed first, so "A\nB" becomes the title "AB".
     */
    constructor(context: Context, rawString: String) : this(
            MenuItem(context, rawString.replace("\n", "")),
            MenuItem(),
            MenuItem(),
            MenuItem(),
            MenuItem())

    companion object {
        // A String goes to the text constructor. Any other type is cast to Int, so a title that is
        // neither a String nor an Int throws ClassCastException.
        fun create(context: Context, title: Any): MenuStruct {
            return if (title is String) MenuStruct(context, title)
            else MenuStruct(context, title as Int)
        }

        // The runtime type of the menu title returned for the Function decides which constructor
        // is used.
        fun create(context: Context, function: Function): MenuStruct {
            return create(context, function.getInfo().getMenuTitle(context))
        }
    }
}
