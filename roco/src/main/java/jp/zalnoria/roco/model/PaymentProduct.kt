/*
 * A serializable product that holds its plans and derives the rank it refers to and the plans that
 * can be offered. The metadata table name selects a PaymentProductContentTableName, and only Rank
 * turns the content primary id into rankId.
 */
package jp.zalnoria.roco.model

import jp.zalnoria.roco.util.toEnumName
import jp.zalnoria.roco.define.PaymentProductContentTableName
import java.io.Serializable

data class PaymentProduct(
        val id: String,
        val name: String,
        val description: String?,
        val caption: String?,
        val plans: List<PaymentPlan>,
        private val metadata: Map<String, String>?) : Serializable {

    private val contentPrimaryId: Long?
        get() {
            return metadata?.get("sys.contentPrimaryId")?.toLong()
        }

    private val contentTableName: PaymentProductContentTableName
        get() {
            // A missing key falls back to Unknown, but a converted name with no matching enum
            // constant makes valueOf throw IllegalArgumentException.
            val tableName = metadata?.get("sys.contentTableName")?.let {
                it.toEnumName()
            } ?: PaymentProductContentTableName.Unknown.name
            return PaymentProductContentTableName.valueOf(tableName)
        }

    val rankId: Long?
        get() {
            return when (contentTableName) {
                PaymentProductContentTableName.Rank -> contentPrimaryId
                else -> null
            }
        }

    val activePlans: List<PaymentPlan>
        get() {
            // An active plan is still dropped when its metadata carries no rank level.
            return plans.filter { it.active && it.rankLevel != null }
        }
}
