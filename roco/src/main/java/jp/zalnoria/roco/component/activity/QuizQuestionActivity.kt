/*
 * Shows one quiz as a list of questions, takes answers and reacts with result popups, rankings,
 * sharing and confetti. onCreate builds the binding and the QuizPresenter and starts a load. The
 * presenter answers through the QuizView callbacks: onQuizLoaded builds the list or refreshes a
 * single question, onAnswerSubmitted picks the correct or incorrect path, and onExchangeResult
 * follows an exchange. The binding's isLoading flag gates answer taps, question loads and the back
 * key. lastRequestId blocks repeat submits, and the single dialog field keeps at most one popup
 * open at a time.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.AppConfig
import jp.zalnoria.roco.IdProvider
import jp.zalnoria.roco.databinding.QuizQuestionBinding
import jp.zalnoria.roco.databinding.QuizQuestionCorrectPopupBinding
import jp.zalnoria.roco.databinding.QuizQuestionRankingPopupBinding
import jp.zalnoria.roco.component.adapter.QuizQuestionAdapter
import jp.zalnoria.roco.component.adapter.RankingAdapter
import jp.zalnoria.roco.component.presenter.QuizPresenter
import jp.zalnoria.roco.component.contract.BitmapCallback
import jp.zalnoria.roco.component.contract.QuestionClickListener
import jp.zalnoria.roco.component.contract.QuizArchiveListener
import jp.zalnoria.roco.component.contract.QuizView
import jp.zalnoria.roco.define.DestinationContentTableName
import jp.zalnoria.roco.define.PinpointActionType
import jp.zalnoria.roco.define.PinpointEventType
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.util.FunctionMatcher
import jp.zalnoria.roco.util.ImageLoader
import jp.zalnoria.roco.model.ConsumerQuestionRank
import jp.zalnoria.roco.model.Correct
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.Exchanger
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.Question
import jp.zalnoria.roco.model.QuestionRank
import jp.zalnoria.roco.model.Quiz
import jp.zalnoria.roco.model.event.CouponAddedEvent
import jp.zalnoria.roco.model.event.PointEvent
import jp.zalnoria.roco.model.event.QuizEvent
import jp.zalnoria.roco.model.event.QuizUpdateEvent
import jp.zalnoria.roco.model.event.StampEvent
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class QuizQuestionActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, QuestionClickListener, QuizView, QuizArchiveListener {

    companion object {
        /**
         * Builds the launch intent for this screen. The quiz travels as a Serializable extra and
         * is read back lazily. isArchived defaults to false.
         */
        fun createIntent(context: Context, quiz: Quiz, isArchived: Boolean? = false): Intent {
            return Intent(context, QuizQuestionActivity::class.java).apply {
                putExtra(ExtraKey.Quiz.name, quiz)
                putExtra(ExtraKey.IsArchived.name, isArchived)
            }
        }
    }

    private enum class ExtraKey {
        Quiz,
        IsArchived,
    }

    private lateinit var binding: QuizQuestionBinding
    private lateinit var popupBinding: QuizQuestionCorrectPopupBinding
    private lateinit var presenter: QuizPresenter
    private lateinit var adapter: QuizQuestionAdapter
    private var currentQuestion: Question? = null
    private var dialog: AlertDialog? = null
    private var windowManager: WindowManager? = null
    private var confettiView: KonfettiView? = null

    /**
     * Read lazily on first access, so the intent must carry a Quiz extra. Without it the cast
     * throws when the property is first used.
     */
    private val quiz by lazy { intent.getSerializableExtra(ExtraKey.Quiz.name) as Quiz }
    private val isArchived by lazy { intent.getBooleanExtra(ExtraKey.IsArchived.name, false) }
    // Id of the last submitted question; a repeated submit for the same id is ignored
    private var lastRequestId = IdProvider.nextId()

    /**
     * Chooses the label of the correct popup's exchange button from the reward destination type.
     * Any table other than Point, Coupon or Stamp gets the generic label.
     */
    private fun getConfirmStringRes(exchanger: Exchanger): Int {
        return when (exchanger.exchangeDestination.contentTableName) {
            DestinationContentTableName.Point -> R.string.quiz_confirm_point
            DestinationContentTableName.Coupon -> R.string.quiz_confirm_coupon
            DestinationContentTableName.Stamp -> R.string.quiz_confirm_stamp
            else -> R.string.quiz_confirm_exchange_destination
        }
    }

    private fun shareQuestionText(uri: Uri?) {
        // The number is 1-based. If currentQuestion is null or not in the quiz, indexOfFirst
        // returns -1, so the text says question 0.
        val questionNumber = quiz.questions.indexOfFirst { it.id == currentQuestion?.id } + 1
        val questionNumberText = resources.getString(R.string.quiz_share_question_number, questionNumber)
        val iosStoreUrl = resources.getString(R.string.ios_store_url, AppConfig.get().ios.appId)
        val androidStoreUrl = resources.getString(R.string.android_store_url, packageName)
        val message = resources.getString(R.string.quiz_help_text, quiz.name, questionNumberText, getString(R.string.app_name), iosStoreUrl, androidStoreUrl)
        FunctionMatcher.shareText(this@QuizQuestionActivity, message, uri)
    }

    /**
     * Same message building as shareQuestionText, plus a rank line. A null rank falls back to the
     * R.string.empty resource.
     */
    private fun shareRankText(uri: Uri?, rank: Int?) {
        val questionNumber = quiz.questions.indexOfFirst { it.id == currentQuestion?.id } + 1
        val questionNumberText = resources.getString(R.string.quiz_share_question_number, questionNumber)
        val rankText = if (rank != null) resources.getString(R.string.quiz_rank_text, rank) else resources.getString(R.string.empty)
        val iosStoreUrl = resources.getString(R.string.ios_store_url, AppConfig.get().ios.appId)
        val androidStoreUrl = resources.getString(R.string.android_store_url, packageName)
        val message = resources.getString(R.string.quiz_share_text, quiz.name, questionNumberText, rankText, getString(R.string.app_name), iosStoreUrl, androidStoreUrl)
        FunctionMatcher.shareText(this@QuizQuestionActivity, message, uri)
    }

    /**
     * Loads the current question's image, saves it under a random UUID name and shares it with the
     * rank text. If the bitmap fails to load, the text is shared without a file.
     */
    private fun shareQuestionImage(rank: Int?) {
        trackEvent(PinpointEventType.Quiz, PinpointActionType.Share, currentQuestion?.id.toString(), ScreenName.QuizQuestion)
        ImageLoader.loadBitmap(this@QuizQuestionActivity, currentQuestion?.imageUrl, object : BitmapCallback {
            override fun onLoaded(bitmap: Bitmap?) {
                if (bitmap != null) {
                    shareRankText(FunctionMatcher.saveBitmap(this@QuizQuestionActivity, bitmap, UUID.randomUUID().toString()), rank)
                } else {
                    shareRankText(null, rank)
                }
            }
        })
    }

    /**
     * Shows the result popup for a correct answer. It is reached directly from onAnswerSubmitted
     * or after an exchange through onExchangeResult. If another popup is already showing, this one
     * is silently dropped.
     */
    private fun showCorrectPopup(answer: String, correct: Correct, exchanger: Exchanger?) {
        if (dialog?.isShowing == true) return

        val popup = layoutInflater.inflate(R.layout.quiz_question_correct_popup, null)
        popupBinding = QuizQuestionCorrectPopupBinding.bind(popup)
        popupBinding.correct = correct
        popupBinding.answer = answer
        popupBinding.exchanger = exchanger

        val builder = AlertDialog.Builder(this, R.style.quiz_dialog_style)
        builder.setView(popup)

        // Three buttons (exchange, share, close) appear only when the answer produced an exchange
        // history and the exchanger is known. Otherwise only share and close appear.
        val buttonsBuilder = if (correct.exchangeHistoryId != null && exchanger != null) {
            builder.setPositiveButton(getConfirmStringRes(exchanger), DialogInterface.OnClickListener({ _, _ ->
                dialog?.dismiss()
                val exchangeDestination = exchanger.exchangeDestination
                // Posts the event matching the reward type so other screens can refresh. Then, if
                // the destination has a deep link, MainActivity is opened on it.
                when (exchangeDestination.contentTableName) {
                    DestinationContentTableName.Point -> EventBus.getDefault().post(PointEvent())
                    DestinationContentTableName.Coupon -> EventBus.getDefault().post(CouponAddedEvent())
                    DestinationContentTableName.Stamp -> EventBus.getDefault().post(StampEvent())
                    else -> {
                    }
                }
                if (exchangeDestination.getTransitionDeepLink != null) {
                    val uri = Uri.parse(exchangeDestination.getTransitionDeepLink)
                    startActivity(MainActivity.createIntent(this@QuizQuestionActivity, uri))
                }
            }))

            builder.setNegativeButton(R.string.quiz_answer_rank_share_button, DialogInterface.OnClickListener({ _, _ ->
                dialog?.dismiss()
                shareQuestionImage(correct.consumerQuestionRank?.rank)
            }))

            builder.setNeutralButton(R.string.close, DialogInterface.OnClickListener({ _, _ ->
                dialog?.dismiss()
            }))
        } else {
            builder.setPositiveButton(R.string.quiz_answer_rank_share_button, DialogInterface.OnClickListener({ _, _ ->
                dialog?.dismiss()
                shareQuestionImage(correct.consumerQuestionRank?.rank)
            }))

            builder.setNegativeButton(R.string.close, DialogInterface.OnClickListener({ _, _ ->
                dialog?.dismiss()
            }))
        }

        // On any dismissal, the confetti overlay is stopped and removed from the window. The
        // screen closes once every list item is passed; an empty item list also counts as all
        // passed.
        dialog = buttonsBuilder.setOnDismissListener(DialogInterface.OnDismissListener {
            confettiView?.apply {
                reset()
                windowManager?.removeView(this)
            }
            if (adapter.items.all { it.isPassed }) {
                finish()
            }
        }).show()

        // Confetti starts only after the dialog is shown. It keeps streaming until the dismiss
        // listener resets it.
        showConfetti()
    }

    /**
     * Shows the ranking list in a popup. The viewer's own row is the one flagged isOwnRank by
     * onRankingLoaded, and it supplies the rank used when sharing.
     */
    private fun showRankingPopup(ranks: List<QuestionRank>) {
        if (dialog?.isShowing == true) return

        val popup = layoutInflater.inflate(R.layout.quiz_question_ranking_popup, null)
        val binding = QuizQuestionRankingPopupBinding.bind(popup)

        val adapter = RankingAdapter(this@QuizQuestionActivity, ranks)
        val layoutManager = LinearLayoutManager(this@QuizQuestionActivity)

        val ownRank = ranks.firstOrNull { it.isOwnRank }

        if (ranks.isEmpty()) {
            binding.emptyRank.visibility = View.VISIBLE
        }

        binding.recyclerRanking.layoutManager = layoutManager
        binding.recyclerRanking.adapter = adapter
        binding.recyclerRanking.addItemDecoration(DividerItemDecoration(this@QuizQuestionActivity, DividerItemDecoration.VERTICAL))

        val builder = AlertDialog.Builder(this@QuizQuestionActivity, R.style.quiz_dialog_style)
        builder.setView(popup)

        // Archived quizzes get no share button, only close.
        if (!isArchived) {
            builder.setPositiveButton(R.string.quiz_answer_rank_share_button, DialogInterface.OnClickListener({ _, _ ->
                dialog?.dismiss()
                shareQuestionImage(ownRank?.rank)
            }))
        }

        dialog = builder.setNegativeButton(R.string.close, DialogInterface.OnClickListener({ _, _ ->
            dialog?.dismiss()
        })).show()
        trackScreen(ScreenName.QuizQuestionRanking)
    }

    /**
     * Shows the wrong-answer popup. Clearing dialog on dismiss lets the next popup open right
     * away.
     */
    private fun showIncorrectPopup() {
        if (dialog?.isShowing == true) return

        val popup = layoutInflater.inflate(R.layout.quiz_question_incorrect_popup, null)
        dialog = AlertDialog.Builder(this@QuizQuestionActivity, R.style.quiz_dialog_style)
                .setView(popup)
                .setNegativeButton(R.string.close, DialogInterface.OnClickListener({ _, _ ->
                    dialog?.dismiss()
                })).setOnDismissListener(DialogInterface.OnDismissListener {
                    dialog = null
                }).show()
    }

    /**
     * Registers the refresh listener and marks the screen as loading before the first full load.
     */
    private fun loadQuestions() {
        binding.isLoading = true
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        presenter.loadQuiz(quiz.id)
    }

    /**
     * Adds a full-screen, transparent window over the activity and streams confetti into it. If
     * windowManager is still null, the view is created but never attached.
     */
    private fun showConfetti() {
        confettiView = KonfettiView(this@QuizQuestionActivity).apply {
            // Full-screen overlay that neither takes focus nor touches
            windowManager?.addView(this, WindowManager.LayoutParams().apply {
                height = WindowManager.LayoutParams.MATCH_PARENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                format = PixelFormat.TRANSPARENT
            })

            val orange = Color.rgb(255, 165, 0)
            val deepSkyBlue = Color.rgb(0, 191, 255)
            setLayoutParams(WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Posted so it runs after layout, when getWidth() is known. Emitters span from 50px
            // left of the view to 50px past its right edge, 250 to 50px above the top. The call
            // emits 15 pieces per second with no practical end, and each piece lives 5000 ms.
            post(object : Runnable {
                override fun run() {
                    build().addColors(*intArrayOf(
                            orange,
                            deepSkyBlue,
                            Color.GREEN,
                            Color.MAGENTA,
                            Color.BLUE,
                            Color.YELLOW,
                            Color.RED))
                            .setDirection(-50.0, 359.0)
                            .setSpeed(1.0f)
                            .setFadeOutEnabled(false)
                            .setTimeToLive(5000L)
                            .addShapes(*arrayOf(Shape.RECT))
                            .addSizes(*arrayOf(Size(14)))
                            .setPosition(-50.0f, getWidth() + 50.0f, -250.0f, -50.0f)
                            .streamFor(15, java.lang.Long.MAX_VALUE)
                }
            })
        }
    }

    /**
     * Notifies listeners that the quiz changed, then closes the screen.
     */
    override fun onQuizCompleted() {
        EventBus.getDefault().post(QuizUpdateEvent())
        finish()
    }

    /**
     * Resets request state so the same question can be submitted again. Only errors without a
     * support code clear the list and switch to the error view; the isInitialized check covers
     * errors that arrive before the first onQuizLoaded.
     */
    override fun onError(message: ErrorMessage) {
        currentQuestion = null
        lastRequestId = IdProvider.nextId()
        if (message.supportCode == null) {
            if (::adapter.isInitialized) {
                adapter.clear()
            }
            binding.isError = true
        }
        super.onError(message)
    }

    /**
     * Leaves the error view and repeats the full quiz load.
     */
    override fun onReload() {
        binding.isError = false
        binding.isLoading = true
        presenter.loadQuiz(quiz.id)
    }

    /**
     * Called after a reward exchange. A coupon reward posts CouponAddedEvent here before the popup
     * opens.
     */
    override fun onExchangeResult(answer: String, correct: Correct, exchanger: Exchanger?) {
        if (exchanger?.exchangeDestination?.contentTableName == DestinationContentTableName.Coupon) {
            EventBus.getDefault().post(CouponAddedEvent())
        }
        showCorrectPopup(answer, correct, exchanger)
    }

    /**
     * A non-null questionId is a reload of one question: only that row is updated, and QuizEvent
     * is posted when every question is passed. A null id is a full load, which replaces the
     * adapter, so refreshes rebuild the whole list.
     */
    override fun onQuizLoaded(quiz: Quiz, questionId: Long?) {
        if (questionId != null) {
            val question = quiz.questions.firstOrNull { it.id == questionId }
            if (question != null) {
                this.currentQuestion = question
                adapter.showQuestion(question)
                if (quiz.questions.all { it.isPassed }) {
                    EventBus.getDefault().post(QuizEvent(quiz))
                }
            }
        } else {
            adapter = QuizQuestionAdapter(this, quiz, isArchived, this)
            val layoutManager = LinearLayoutManager(this)
            binding.recyclerQuestions.layoutManager = layoutManager
            binding.recyclerQuestions.adapter = adapter
            (binding.recyclerQuestions.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
    }

    /**
     * Ignored while anything is loading. Otherwise it records the question as current and asks the
     * presenter to load it.
     */
    override fun onQuestionLoaded(questionId: Long, question: Question) {
        if (binding.isLoading) return

        this.currentQuestion = question
        binding.isLoading = true
        presenter.loadQuestion(questionId)
    }

    /**
     * Marks the viewer's own entry in the ranking. If the viewer is not in the list, an entry is
     * appended. For example, for ranks of consumers 7 and 9 and a viewer with id 12, the list
     * becomes 7, 9, 12, with only 12 flagged.
     */
    override fun onRankingLoaded(ranks: List<QuestionRank>, rank: ConsumerQuestionRank?) {
        val mutableRanks = ranks.toMutableList()
        rank?.apply {
            val matchedRank = mutableRanks.firstOrNull { it.consumerId == consumerId }
            if (matchedRank != null) {
                matchedRank.isOwnRank = true
            } else {
                mutableRanks.add(QuestionRank(consumerId, consumerName, this.rank, passedAt, true))
            }
        }
        showRankingPopup(mutableRanks)
    }

    /**
     * For a correct answer with an exchange history, the popup waits for onExchangeResult;
     * otherwise it is shown now. Either way, that question is reloaded. lastRequestId stays equal
     * to the question id until onLoadingEnded resets it. A wrong answer resets it at once so the
     * user can retry.
     */
    override fun onAnswerSubmitted(questionId: Long, answer: String, correct: Correct) {
        if (correct.isCorrect) {
            correct.exchangeHistoryId?.let {
                presenter.submitExchange(it, answer, correct)
            } ?: showCorrectPopup(answer, correct, null)
            presenter.loadQuiz(quiz.id, questionId)
        } else {
            lastRequestId = IdProvider.nextId()
            showIncorrectPopup()
        }
    }

    /**
     * Reopens submissions: clearing lastRequestId lets the last question be answered again.
     */
    override fun onLoadingEnded() {
        lastRequestId = IdProvider.nextId()
        binding.isLoading = false
    }

    /**
     * Stops the pull-to-refresh spinner and clears the loading flag.
     */
    override fun onRefreshFinished() {
        binding.swipeRefreshLayout.setRefreshing(false)
        binding.isLoading = false
    }

    /**
     * Requires the question to have an explanation; a null one throws here.
     */
    override fun onShowAnswer(question: Question) {
        trackEvent(PinpointEventType.Quiz, PinpointActionType.ShowAnswer, question.id.toString(), ScreenName.QuizQuestion)
        val questionExplanation = question.questionExplanation!!
        startActivity(QuizQuestionExplanationActivity.createIntent(this, questionExplanation))
    }

    /**
     * Sets currentQuestion first, because shareQuestionText numbers the question from it.
     */
    override fun onShareQuestion(question: Question) {
        this.currentQuestion = question
        trackEvent(PinpointEventType.Quiz, PinpointActionType.Share, question.id.toString(), ScreenName.QuizQuestion)
        ImageLoader.loadBitmap(this@QuizQuestionActivity, question.imageUrl, object : BitmapCallback {
            override fun onLoaded(bitmap: Bitmap?) {
                if (bitmap != null) {
                    shareQuestionText(FunctionMatcher.saveBitmap(this@QuizQuestionActivity, bitmap, UUID.randomUUID().toString()))
                } else {
                    shareQuestionText(null)
                }
            }
        })
    }

    override fun onRefresh() {
        presenter.loadQuiz(quiz.id)
    }

    /**
     * A tap is accepted only when nothing is loading and the question differs from the last
     * submitted one. For example, after submitting question 5, another tap on 5 is ignored until
     * the id is reset. Setting isLoading also blocks taps on other questions meanwhile.
     */
    override fun onAnswerClick(view: View, questionId: Long, answer: String) {
        if (!binding.isLoading && lastRequestId != questionId) {
            trackEvent(PinpointEventType.Quiz, PinpointActionType.Submit, questionId.toString(), ScreenName.QuizQuestion)
            lastRequestId = questionId
            binding.isLoading = true
            presenter.submitAnswer(questionId, answer)
        }
    }

    /**
     * While loading, returning true consumes the back key, so the screen cannot be left
     * mid-request.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            return binding.isLoading || super.dispatchKeyEvent(event)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Tapping outside a focused EditText clears its focus and hides the soft keyboard. The touch
     * is still passed on as usual.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val touchRect = Rect()
                view.getGlobalVisibleRect(touchRect)
                if (!touchRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Order matters: the binding must exist before the presenter callbacks use it, and
     * windowManager must be set before any confetti. loadQuestions runs last because it touches
     * both the binding and the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quiz_question)
        binding.listener = this
        binding.menu = MenuStruct(this, quiz.name)
        presenter = QuizPresenter(isArchived, this)
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        loadQuestions()
    }

    /**
     * Records the screen view on every resume, including returns from sharing or the explanation
     * screen.
     */
    override fun onResume() {
        super.onResume()
        trackScreen(ScreenName.QuizQuestion)
    }
}
