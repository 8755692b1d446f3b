/*
 * Holds only one answer string, as a request model.
 */
package jp.zalnoria.roco.model

data class QuestionAnswerRequest(val answer: String)
