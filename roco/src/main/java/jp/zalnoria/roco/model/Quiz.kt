/*
 * Holds a quiz and its questions; initialize sets the questions' pass flags and explanations, and
 * the getters derive a display date, image URLs and an all-passed flag.
 */
package jp.zalnoria.roco.model

import java.io.Serializable
import java.util.Date

import jp.zalnoria.roco.util.DateUtil
import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class Quiz(
    override val id: Long,
    val name: String,
    val description: String?,
    val questions: List<Question>,
    val archivedAt: Date?,
    private val materials: List<Material>?
) : BaseModel(), Serializable {

    // Marks each question found among the passed ones as passed and takes over its explanation.
    fun initialize(passedQuestions: List<PassedQuestion>?) {

        questions.forEach { question ->
            val passedQuestion = passedQuestions?.firstOrNull { it.id == question.id }
            passedQuestion?.apply {
                question.isPassed = true
                // Inside apply, this name resolves to the passed question's explanation, not the
                // question's own.
                question.questionExplanation = questionExplanation
            }

        }

    }

    val archivedDate: String?
        get() {
            // Shifted by -1 through DateUtil.shift before formatting; a null archivedAt gives
            // null.
            val rawDate = archivedAt?.let { DateUtil.shift(it, -1) }
            return if (rawDate != null) DateUtil.toDisplayString(rawDate) else null
        }

    val bannerImageUrl: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.QuizBannerImage)
        }

    val getShowAllPassed: Boolean
        get() {
            // True for an empty question list, since no question is unpassed.
            return !questions.any { !it.isPassed }
        }

    val listImage: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.QuizListImage)
        }

}
