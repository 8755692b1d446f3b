/*
 * Holds one ranking entry and formats its user name and pass date for display.
 */
package jp.zalnoria.roco.model

import android.content.Context

import java.util.Date

import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.util.DateUtil

data class QuestionRank(
        val consumerId: Long,
        var consumerName: String?,
        val rank: Int,
        val passedAt: Date,
        var isOwnRank: Boolean
) {
    fun getConsumerUserName(context: Context): String {
        // The own entry appends the "you" string, so a null name becomes the unknown-user string
        // followed by the "you" string.
        val name: String = if (isOwnRank) {
            (consumerName ?: context.getString(R.string.quiz_question_ranking_unknwon_user_name)) + context.getString(R.string.quiz_question_ranking_you)
        } else {
            consumerName ?: context.getString(R.string.quiz_question_ranking_unknwon_user_name).toString()
        }
        return name
    }

    /**
     * Reformatted from passedAt by DateUtil on every read.
     */
    val getPassedDate: String
        get() {
            return DateUtil.toDisplayDate(passedAt)
        }
}
