/*
 * Holds one quiz question; Quiz.initialize later fills in its pass flag and explanation.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class Question(
        override val id: Long,
        var text: String?,
        val exchanger: Exchanger?,
        var isPassed: Boolean,
        private val materials: List<Material>?
) : BaseModel(), Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * with null.
     */
    var questionExplanation: QuestionExplanation? = null

    val imageUrl: String?
        get() {
            return MaterialLookup.find(materials, MaterialKey.QuizQuestionImage)
        }
}
