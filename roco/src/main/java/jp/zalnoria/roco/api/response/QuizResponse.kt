/*
 * Gson maps the quiz list from "data"; unannotated passedQuestions takes its key from Gson's field
 * naming.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.PassedQuestion
import jp.zalnoria.roco.model.Quiz

data class QuizResponse(
    @SerializedName("data") var quizzes: List<Quiz>,
    val passedQuestions: List<PassedQuestion>
)
