/*
 * Describes one tab as a fragment, an optional title and a string tab name that defaults to the
 * Unknown raw value.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.component.fragment.BaseFragment
import jp.zalnoria.roco.define.TabName

data class TabStruct(
    val fragment: BaseFragment,
    val title: String? = null,
    val tabName: String = TabName.Unknown.rawValue
) : Serializable {
    /**
     * Uses the ID's decimal text as the tab name, so 42 becomes "42".
     */
    constructor(fragment: BaseFragment, title: String, id: Long) : this(fragment, title, id.toString())
    /**
     * Stores the enum's raw value, so the tab name stays a plain string.
     */
    constructor(fragment: BaseFragment, title: String, tabName: TabName) : this(fragment, title, tabName.rawValue)
}
