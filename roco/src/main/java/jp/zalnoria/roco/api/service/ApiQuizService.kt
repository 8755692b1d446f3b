/*
 * Declares the Retrofit endpoints for quizzes: listing quizzes, loading one, submitting an answer,
 * and reading explanations and per-question rankings. Only getQuizzes defaults functionId; the
 * other methods are addressed by a path id.
 */
package jp.zalnoria.roco.api.service

import jp.zalnoria.roco.DefaultFunctionIds
import jp.zalnoria.roco.api.response.ConsumerQuestionRankResponse
import jp.zalnoria.roco.api.response.CorrectResponse
import jp.zalnoria.roco.api.response.QuestionExplanationResponse
import jp.zalnoria.roco.api.response.QuestionResponse
import jp.zalnoria.roco.api.response.QuizResponse
import jp.zalnoria.roco.model.QuestionAnswerRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiQuizService {

    /**
     * offset and limit follow two defaulted parameters, so Kotlin callers that keep those defaults
     * must pass offset and limit by name. A null archived is left out of the query by Retrofit.
     */
    @GET("/quizzes")
    fun getQuizzes(@Query("functionId") functionId: Long = DefaultFunctionIds.Quiz.functionId(), @Query("archived") archived: Boolean? = null, @Query("offset") offset: Int, @Query("limit") limit: Int): Call<QuizResponse>

    @GET("/quizzes/{id}")
    fun getQuestion(@Path("id") id: Long): Call<QuestionResponse>

    /**
     * The request body is serialized by the converter the Retrofit instance was built with.
     */
    @PUT("/questions/{id}/answer")
    fun questionAnswerRequest(@Path("id") id: Long, @Body questionAnswerRequest: QuestionAnswerRequest): Call<CorrectResponse>

    @GET("/quizzes/{id}/question-explanations")
    fun getQuestionExplanations(@Path("id") id: Long): Call<QuestionExplanationResponse>

    @GET("/questions/{id}/ranking")
    fun getQuestionRanking(@Path("id") id: Long, @Query("offset") offset: Int, @Query("limit") limit: Int): Call<ConsumerQuestionRankResponse>
}
