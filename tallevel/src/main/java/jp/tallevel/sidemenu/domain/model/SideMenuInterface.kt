package jp.tallevel.sidemenu.domain.model

import jp.tallevel.core.data.DataModel

/**
 * One row of the side menu.
 */
interface SideMenuInterface : DataModel
