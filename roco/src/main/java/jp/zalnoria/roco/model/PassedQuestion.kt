/*
 * Marks a passed question by id, optionally with its explanation.
 */
package jp.zalnoria.roco.model

data class PassedQuestion(
    override val id: PassedQuestionId,
    val questionExplanation: QuestionExplanation?
) : BaseModel()
