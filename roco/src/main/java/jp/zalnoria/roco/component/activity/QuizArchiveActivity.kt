/*
 * Lists archived quizzes in a paged RecyclerView with pull-to-refresh, and can open one quiz whose
 * id arrives as a string extra. onCreate binds the layout and asks the presenter for the first
 * page. The presenter answers through onQuizzesLoaded, which builds a new adapter and scroll
 * wiring, and through appendQuizzes for later pages requested by the scroll listener. hideLoading
 * clears both spinners. The adapter is lateinit and is created only when a first page is
 * non-empty, so appendQuizzes and openQuizFromPath rely on such a load having happened.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.databinding.QuizArchiveBinding
import jp.zalnoria.roco.component.adapter.QuizArchiveAdapter
import jp.zalnoria.roco.component.presenter.QuizArchivePresenter
import jp.zalnoria.roco.component.contract.QuizArchiveListener
import jp.zalnoria.roco.component.contract.QuizArchiveView
import jp.zalnoria.roco.component.view.EndlessScrollListener
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.Quiz

class QuizArchiveActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, QuizArchiveView, QuizArchiveListener {

    private enum class ExtraKey {
        PathComponents
    }

    companion object {
        /**
         * The extra is added only when pathComponent is non-null, so readPathComponent returns
         * null when none was given.
         */
        fun createIntent(context: Context,
                         pathComponent: String? = null
        ): Intent {
            return Intent(context, QuizArchiveActivity::class.java).apply {
                if (pathComponent != null) {
                    putExtra(ExtraKey.PathComponents.name, pathComponent)
                }
            }
        }
    }

    /**
     * Lazy, so the extra is read only when a loaded first page checks it.
     */
    private val pathComponent: String? by lazy { readPathComponent() }

    private lateinit var binding: QuizArchiveBinding
    private lateinit var presenter: QuizArchivePresenter

    private lateinit var adapter: QuizArchiveAdapter
    private lateinit var endlessScrollListener: EndlessScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is stored inside apply. The menu title is passed as a resolved string rather
        // than a resource id.
        DataBindingUtil.setContentView<QuizArchiveBinding>(this, R.layout.activity_quiz_archived).apply {
            menu = MenuStruct(this@QuizArchiveActivity, resources.getString(R.string.quiz_question_archive_title))
            listener = this@QuizArchiveActivity
            binding = this
        }

        presenter = QuizArchivePresenter(this)

        loadArchive()
    }

    private fun readPathComponent() = intent.getStringExtra(ExtraKey.PathComponents.name)

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.QuizArchive)
    }

    /**
     * The refresh listener is registered here, once, before the first page request.
     */
    private fun loadArchive() {
        binding.isLoading = true

        binding.swipeRefreshLayout.setOnRefreshListener(this)

        presenter.fetchQuizzes(true)
    }

    /**
     * A new adapter is built on each first-page load, so pages appended earlier are dropped.
     * toMutableList hands the adapter its own list.
     */
    private fun initRecyclerView(quizzes: List<Quiz>) {
        adapter = QuizArchiveAdapter(this)
        adapter.replaceQuizzes(quizzes.toMutableList())

        val layoutManager = LinearLayoutManager(this)

        binding.recyclerArchived.apply {
            this.layoutManager = layoutManager
            adapter = this@QuizArchiveActivity.adapter
            // Runs on every first-page load (refresh, retry): one divider and one paging listener stay.
            if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(this@QuizArchiveActivity, DividerItemDecoration.VERTICAL))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The configured page size is passed as the listener's page size. onLoadMore ignores
            // its page number and leaves paging to the presenter.
            endlessScrollListener = object : EndlessScrollListener(layoutManager, IdProvider.AppConfig.pageSize()) {
                override fun onLoadMore(page: Int) {
                    presenter.fetchNextPage()
                }
            }
            // Removes the listener from the previous load so only one paging listener is attached.
            clearOnScrollListeners()
            addOnScrollListener(endlessScrollListener)
        }
    }

    // Opens the quiz whose id was passed in the path, loading it if it is not in the list
    private fun openQuizFromPath() {
        // The id must parse as an Int. For example, "42" becomes 42L and is searched in the loaded
        // list, then fetched through the presenter if it is absent. "abc" or a value beyond the
        // Int range does nothing.
        pathComponent?.toIntOrNull()?.toLong()?.let { quizId ->
            adapter.quizList().find { it.id == quizId }?.let { quiz ->
                startActivity(QuizQuestionActivity.createIntent(this, quiz, true))
            } ?: run {
                presenter.fetchQuiz(quizId)
            }
        }
    }

    override fun onRefresh() {
        // The guard is needed because a refresh can come before any non-empty load has created the
        // adapter.
        if (::adapter.isInitialized) adapter.clear()
        presenter.fetchQuizzes(true)
    }

    override fun onQuizzesLoaded(quizzes: List<Quiz>) {
        // An empty first page only sets the empty flag. No adapter is built and the path quiz is
        // not opened.
        if (quizzes.isEmpty()) {
            binding.isEmpty = true
            return
        }

        initRecyclerView(quizzes)

        if (pathComponent != null) {
            openQuizFromPath()
        }
    }

    /**
     * Adds to the adapter built by the last initRecyclerView, so it must follow a non-empty first
     * page.
     */
    override fun appendQuizzes(quizzes: List<Quiz>) {
        adapter.addQuizzes(quizzes)
    }

    /**
     * Stops both the pull-to-refresh spinner and the bound loading flag.
     */
    override fun hideLoading() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.isLoading = false
    }

    /**
     * Quizzes that cannot be answered are ignored here.
     */
    override fun openQuiz(quiz: Quiz, canAnswer: Boolean) {
        if (canAnswer) {
            startActivity(QuizQuestionActivity.createIntent(this, quiz, true))
        }
    }

    /**
     * The error flag drives the layout's error state. onRetry clears it.
     */
    override fun showError(errorMessage: ErrorMessage) {
        super.showError(errorMessage)
        binding.isError = true
    }

    override fun onEmptyResult() {

    }

    /**
     * The error flag is cleared before the first page is requested again.
     */
    override fun onRetry() {
        binding.isError = false

        presenter.fetchQuizzes(true)
    }
}
