/*
 * An offset and a more-pages flag are kept between calls. The first-page fetch can reset them, and
 * each successful page moves the offset on by the number of quizzes received. A page shorter than
 * the page size ends paging. Every quiz is initialised with its response's passed questions before
 * the view sees it. A single quiz can also be fetched on its own and opened.
 */
package jp.zalnoria.roco.component.presenter

import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.api.response.QuestionResponse
import jp.zalnoria.roco.api.response.QuizResponse
import jp.zalnoria.roco.api.service.ApiClient
import jp.zalnoria.roco.api.util.ApiCallback
import jp.zalnoria.roco.component.contract.QuizArchiveView
import jp.zalnoria.roco.model.ApiError
import jp.zalnoria.roco.model.ErrorMessage

/**
 * The quiz lists, page by page: the archived quizzes (the archive screen) or the current ones (the quiz function).
 */
class QuizArchivePresenter(private val view: QuizArchiveView, private val archived: Boolean = true) {
    /**
     * Counts the quizzes already received, and is sent as the next request's offset.
     */
    private var offset = 0
    /**
     * Cleared when a page comes back short; fetchNextPage then does nothing until a reset.
     */
    private var hasMore = true

    /** The first page; [reset] starts the paging anew. */
    fun fetchQuizzes(reset: Boolean) {
        // Without a reset, the request starts from the current offset, but its result still
        // replaces the list as a first page.
        if (reset) {
            offset = 0
            hasMore = true
        }
        fetch(true)
    }

    fun fetchNextPage() {
        // Nothing is sent once a short page has been seen.
        if (hasMore) fetch(false)
    }

    private fun fetch(first: Boolean) {
        // For example, with a page size of 20, a reply of 20 quizzes moves the offset by 20 and
        // keeps paging on; a reply of 7 moves it by 7 and stops.
        val limit = IdProvider.AppConfig.pageSize()
        ApiClient.quizService.getQuizzes(archived = archived, offset = offset, limit = limit).enqueue(object : ApiCallback<QuizResponse>() {
            override fun onSuccess(body: QuizResponse) {
                body.quizzes.forEach { it.initialize(body.passedQuestions) }
                offset += body.quizzes.size
                hasMore = body.quizzes.size >= limit
                if (first) {
                    view.onQuizzesLoaded(body.quizzes)
                    // An empty first page is still delivered as loaded and then reported as empty.
                    if (body.quizzes.isEmpty()) view.onEmptyResult()
                } else {
                    view.appendQuizzes(body.quizzes)
                }
            }

            override fun onError(error: ApiError?, message: ErrorMessage) = view.showError(message)

            // Loading is hidden after success or failure alike.
            override fun onFinish() = view.hideLoading()
        })
    }

    /** One quiz that the list does not hold, opened once it is loaded. */
    fun fetchQuiz(quizId: Long) {
        // Uses the question endpoint, so the quiz arrives with its questions; the second argument
        // tells the view whether there are any.
        ApiClient.quizService.getQuestion(quizId).enqueue(object : ApiCallback<QuestionResponse>() {
            override fun onSuccess(body: QuestionResponse) {
                body.quiz.initialize(body.passedQuestions)
                view.openQuiz(body.quiz, body.quiz.questions.isNotEmpty())
            }

            override fun onError(error: ApiError?, message: ErrorMessage) = view.showError(message)
        })
    }
}
