/*
 * Holds one side menu entry, whose nullable listener supplies its title and action.
 */
package jp.tallevel.app.sidemenu.domain.model

import jp.tallevel.app.sidemenu.NavigationItemListener
import jp.tallevel.core.data.DataModel

class SideMenuItem(
    var listener: NavigationItemListener?
) : DataModel
