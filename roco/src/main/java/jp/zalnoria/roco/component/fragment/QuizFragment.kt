/*
 * Shows the current quizzes with pull-to-refresh and endless paging; all loading goes through a
 * QuizArchivePresenter created with archived set to false. The presenter calls back
 * onQuizzesLoaded for a fresh list and appendQuizzes for further pages, and both try to open a
 * pending quiz. launch sets pendingQuizId from the first path component, either from the arguments
 * at creation or on a later call. The id is cleared once a quiz with that id is in the adapter.
 * QuizUpdateEvent and QuizEvent both cause a full refresh while the view is registered.
 */
package jp.zalnoria.roco.component.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.component.activity.BaseActivity
import jp.zalnoria.roco.component.activity.QuizArchiveActivity
import jp.zalnoria.roco.component.activity.QuizDescriptionActivity
import jp.zalnoria.roco.component.activity.QuizQuestionActivity
import jp.zalnoria.roco.component.adapter.QuizArchiveAdapter
import jp.zalnoria.roco.component.contract.FunctionFragment
import jp.zalnoria.roco.component.contract.QuizArchiveListener
import jp.zalnoria.roco.component.contract.QuizArchiveView
import jp.zalnoria.roco.component.presenter.QuizArchivePresenter
import jp.zalnoria.roco.component.view.EndlessScrollListener
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.Quiz
import jp.zalnoria.roco.model.event.QuizEvent
import jp.zalnoria.roco.model.event.QuizUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The quiz function: the current quizzes, page by page, and the way to the archive. A quiz id as the path opens
 * that quiz once the list holds it.
 */
class QuizFragment : BaseFragment(), QuizArchiveView, QuizArchiveListener, FunctionFragment, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var presenter: QuizArchivePresenter
    private lateinit var adapter: QuizArchiveAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: View
    private lateinit var scrollListener: EndlessScrollListener
    /**
     * The id waiting to be opened; it stays set across loaded pages until one of them holds a
     * matching quiz.
     */
    private var pendingQuizId: Long? = null

    companion object {
        private const val PARAMS = "params"

        fun newInstance(params: Array<String>?) = QuizFragment().apply {
            arguments = Bundle().apply { putStringArray(PARAMS, params) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_quiz_function, container, false)
        presenter = QuizArchivePresenter(this, archived = false)
        adapter = QuizArchiveAdapter(this)
        emptyView = view.findViewById(R.id.text_empty)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(inflater.context)
        scrollListener = object : EndlessScrollListener(layoutManager, IdProvider.AppConfig.pageSize()) {
            override fun onLoadMore(page: Int) = presenter.fetchNextPage()
        }
        view.findViewById<RecyclerView>(R.id.recycler_quizzes).apply {
            this.layoutManager = layoutManager
            adapter = this@QuizFragment.adapter
            addOnScrollListener(scrollListener)
        }
        view.findViewById<View>(R.id.button_archive).setOnClickListener { startActivity(QuizArchiveActivity.createIntent(inflater.context)) }
        // The adapter was just created here, so the id is kept until a loaded list contains that
        // quiz.
        arguments?.getStringArray(PARAMS)?.let { launch(it) }
        EventBus.getDefault().register(this)
        onRefresh()
        return view
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun launch(pathComponents: Array<String>) {
        // A missing or non-numeric first component sets null, which clears any earlier pending id.
        pendingQuizId = pathComponents.firstOrNull()?.toLongOrNull()
        // launch can run before onCreateView. The check avoids touching the adapter before it
        // exists, and in that case the id waits for the first load.
        if (::adapter.isInitialized) openPendingQuiz()
    }

    override fun onRefresh() {
        // The spinner is turned on by hand because a refresh also starts from onCreateView and
        // from events, not only from a swipe; hideLoading turns it off.
        swipeRefreshLayout.isRefreshing = true
        // Reset so that endless scrolling counts pages from the start after the list is replaced.
        scrollListener.reset()
        presenter.fetchQuizzes(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuizUpdated(event: QuizUpdateEvent) = onRefresh()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuizPassed(event: QuizEvent) = onRefresh()

    override fun onQuizzesLoaded(quizzes: List<Quiz>) {
        adapter.replaceQuizzes(quizzes.toMutableList())
        emptyView.visibility = if (quizzes.isEmpty()) View.VISIBLE else View.GONE
        openPendingQuiz()
    }

    private fun openPendingQuiz() {
        // Returns without clearing when no quiz matches, so the id survives until the next page
        // arrives.
        val quiz = adapter.quizList().firstOrNull { it.id == pendingQuizId } ?: return
        pendingQuizId = null
        // canAnswer is true exactly when the quiz has questions.
        openQuiz(quiz, quiz.questions.isNotEmpty())
    }

    override fun appendQuizzes(quizzes: List<Quiz>) {
        adapter.addQuizzes(quizzes)
        openPendingQuiz()
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showError(errorMessage: ErrorMessage) {
        (activity as? BaseActivity)?.showError(errorMessage)
    }

    override fun onEmptyResult() {}

    /** A quiz with questions opens them; one without shows its description. */
    override fun openQuiz(quiz: Quiz, canAnswer: Boolean) {
        val context = context ?: return
        startActivity(if (canAnswer) QuizQuestionActivity.createIntent(context, quiz) else QuizDescriptionActivity.createIntent(context, quiz))
    }
}
