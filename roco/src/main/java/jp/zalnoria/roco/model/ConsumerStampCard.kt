/*
 * Holds a consumer's stamp card and merges its stamps into one display list: used stamps first,
 * then unused ones, then empty placeholders, then hidden placeholders.
 */
package jp.zalnoria.roco.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConsumerStampCard(
        @SerializedName("stamps") val unusedStamps: List<ConsumerUnusedStamp>,
        val usedStamps: List<ConsumerUsedStamp>,
        val exchangedCheckpointIds: List<Long>) : Serializable {

    /**
     * Null until the setter runs; getAllStamps treats null as no placeholders, and the hidden list
     * works the same way.
     */
    private var emptyStamps: List<ConsumerEmptyStamp>? = null
    private var hiddenStamps: List<ConsumerEmptyStamp>? = null

    fun getAllStamps(): List<ConsumerStamp> {
        return usedStamps + unusedStamps + (emptyStamps  ?: emptyList()) + (hiddenStamps ?: emptyList())
    }

    /**
     * Replaces any earlier list rather than adding to it, so a count of 3 always leaves exactly 3
     * empty slots.
     */
    fun setEmptyStamps(numberOfStamps: Int){
        val stampList = ArrayList<ConsumerEmptyStamp>(numberOfStamps)
        for (i in 0 until numberOfStamps) {
            stampList.add(ConsumerEmptyStamp())
        }
        this.emptyStamps = stampList
    }

    fun setHiddenStamps(numberOfStamps: Int){
        val stampList = ArrayList<ConsumerEmptyStamp>(numberOfStamps)
        for (i in 0 until numberOfStamps) {
            stampList.add(ConsumerEmptyStamp(isHidden = true))
        }
        this.hiddenStamps = stampList
    }
}
