/*
 * Gson maps one Quiz from "data"; unannotated passedQuestions takes its key from Gson's field
 * naming.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.PassedQuestion
import jp.zalnoria.roco.model.Quiz

data class QuestionResponse(
    @SerializedName("data") var quiz: Quiz,
    val passedQuestions: List<PassedQuestion>
)
