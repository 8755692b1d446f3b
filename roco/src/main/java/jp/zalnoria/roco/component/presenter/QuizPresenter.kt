package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.api.response.ConsumerQuestionRankResponse
import jp.zalnoria.roco.api.response.CorrectResponse
import jp.zalnoria.roco.api.response.ExchangerResponse
import jp.zalnoria.roco.api.response.QuestionExplanationResponse
import jp.zalnoria.roco.api.response.QuestionResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.contract.QuizView
import jp.zalnoria.roco.define.ApiErrorCode
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.Correct
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.QuestionAnswerRequest
import jp.zalnoria.roco.model.Quiz

/**
 * One quiz: its questions with the consumer's passed state, answers, the reward of a correct answer and a
 * question's ranking. An archived quiz also gets every question's explanation.
 */
class QuizPresenter(private val isArchived: Boolean, private val view: QuizView) {

    /** The whole quiz, or, with [questionId], a refresh of that question after it was answered. */
    fun loadQuiz(quizId: Long, questionId: Long? = null) {
        ApiClient.quizService.getQuestion(quizId).enqueue(object : ApiCallback<QuestionResponse>() {
            override fun onSuccess(body: QuestionResponse) {
                val quiz = body.quiz
                quiz.initialize(body.passedQuestions)
                if (isArchived && questionId == null) loadExplanations(quiz) else loaded(quiz, questionId)
            }

            override fun onError(error: ApiError?, message: ErrorMessage) {
                // A quiz that the server no longer has is over: the lists reload and the screen closes.
                if (error?.equalsCode(ApiErrorCode.ResourceNotFound) == true) view.onQuizCompleted() else view.onError(message)
                view.onRefreshFinished()
            }
        })
    }

    private fun loadExplanations(quiz: Quiz) {
        ApiClient.quizService.getQuestionExplanations(quiz.id).enqueue(object : ApiCallback<QuestionExplanationResponse>() {
            override fun onSuccess(body: QuestionExplanationResponse) {
                body.questionExplanations?.forEach { explanation ->
                    quiz.questions.firstOrNull { it.id == explanation.questionId }?.questionExplanation = explanation
                }
                loaded(quiz, null)
            }

            override fun onError(error: ApiError?, message: ErrorMessage) = loaded(quiz, null)
        })
    }

    private fun loaded(quiz: Quiz, questionId: Long?) {
        view.onQuizLoaded(quiz, questionId)
        if (questionId == null) view.onRefreshFinished() else view.onLoadingEnded()
    }

    /** The ranking of the consumers who passed a question. */
    fun loadQuestion(questionId: Long) {
        ApiClient.quizService.getQuestionRanking(questionId, 0, RANKING_SIZE).enqueue(object : ApiCallback<ConsumerQuestionRankResponse>() {
            override fun onSuccess(body: ConsumerQuestionRankResponse) = view.onRankingLoaded(body.ranks, body.consumerQuestionRank)

            override fun onError(error: ApiError?, message: ErrorMessage) = view.onError(message)

            override fun onFinish() = view.onLoadingEnded()
        })
    }

    fun submitAnswer(questionId: Long, answer: String) {
        ApiClient.quizService.questionAnswerRequest(questionId, QuestionAnswerRequest(answer)).enqueue(object : ApiCallback<CorrectResponse>() {
            override fun onSuccess(body: CorrectResponse) =
                view.onAnswerSubmitted(questionId, answer, Correct(body.isCorrect, body.exchangeHistoryId, body.consumerQuestionRank))

            override fun onError(error: ApiError?, message: ErrorMessage) = view.onError(message)

            override fun onFinish() = view.onLoadingEnded()
        })
    }

    /** The reward that a correct answer was exchanged for; the popup shows without it when it cannot be read. */
    fun submitExchange(exchangeHistoryId: Long, answer: String, correct: Correct) {
        ApiClient.exchangeService.getExchangeHistory(exchangeHistoryId).enqueue(object : ApiCallback<ExchangerResponse>() {
            override fun onSuccess(body: ExchangerResponse) = view.onExchangeResult(answer, correct, body.exchanger)

            override fun onError(error: ApiError?, message: ErrorMessage) = view.onExchangeResult(answer, correct, null)
        })
    }

    companion object {
        private const val RANKING_SIZE = 100
    }
}
