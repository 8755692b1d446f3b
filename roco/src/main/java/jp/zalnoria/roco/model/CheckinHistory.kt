/*
 * One check-in entry with its time, the optional shop id, name and address, and Pagination data.
 */
package jp.zalnoria.roco.model

import java.util.Date

data class CheckinHistory(override val id: Long,
                          val shopId: Long?,
                          val shopName: String?,
                          val shopAddress: String?,
                          val checkedInAt: Date,
                          val pagination: Pagination) : BaseModel()
