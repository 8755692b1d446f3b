/*
 * Gson reads the JSON "data" key into questionExplanations, a nullable list of
 * QuestionExplanation.
 */
package jp.zalnoria.roco.api.response

import com.google.gson.annotations.SerializedName
import jp.zalnoria.roco.model.QuestionExplanation

data class QuestionExplanationResponse(
    @SerializedName("data") var questionExplanations: List<QuestionExplanation>?
)
