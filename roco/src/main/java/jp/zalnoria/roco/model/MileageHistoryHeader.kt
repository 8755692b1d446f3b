/*
 * Serves as a header row for one tab in point lists, carrying no amount.
 */
package jp.zalnoria.roco.model

import java.util.Date
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.define.TabName

data class MileageHistoryHeader(
    override val id: MileageCommonId = IdProvider.generateId(),
    val tabName: TabName
) : BasePointModel() {
    /**
     * BasePointModel overrides
     */
    override var value = 0
        /**
         * Value stays 0, since only this class may set it.
         */
        private set
    /**
     * Fixed at construction time.
     */
    override val date = Date()
}
