/*
 * Shows a Function's menu as ListDisplayWrapper does, but inflates the grid layout.
 */
package jp.zalnoria.roco.component.fragment

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.define.Function

/**
 * The menu of [ListDisplayWrapper] as tiles.
 */
class TileDisplayWrapper : ListDisplayWrapper() {

    companion object {
        fun wrap(function: Function): BaseFragment = TileDisplayWrapper().with(function)
    }

    override val layoutRes: Int = R.layout.fragment_grid_function
}
