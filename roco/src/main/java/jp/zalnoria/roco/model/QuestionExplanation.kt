/*
 * Holds a question's short explanation and optional long explanation, with an image URL looked up
 * from its private materials on each call.
 */
package jp.zalnoria.roco.model

import java.io.Serializable

import jp.zalnoria.roco.define.MaterialKey
import jp.zalnoria.roco.util.MaterialLookup

data class QuestionExplanation(
        val questionId: Long,
        val explanation: String,
        val longExplanation: String?,
        private val materials: List<Material>?
) : Serializable {

    fun getExplanationImageUrl(): String? {
        return MaterialLookup.find(materials, MaterialKey.QuizQuestionExplanationImage)
    }
}
