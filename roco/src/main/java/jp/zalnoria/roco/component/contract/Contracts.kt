/*
 * Gathers the interfaces through which presenters, adapters and pager hosts talk to screens and
 * fragments. Most are view contracts that a screen implements so a presenter can push data,
 * loading state or errors to it; others are click targets that the layouts call. Some methods have
 * empty default bodies, so implementers override only the ones they need.
 */
package jp.zalnoria.roco.component.contract

import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.model.CheckinHistory
import jp.zalnoria.roco.model.ConsumerQuestionRank
import jp.zalnoria.roco.model.Correct
import jp.zalnoria.roco.model.ErrorMessage
import jp.zalnoria.roco.model.Exchanger
import jp.zalnoria.roco.model.LoginBonus
import jp.zalnoria.roco.model.MileageBalance
import jp.zalnoria.roco.model.PaymentCustomer
import jp.zalnoria.roco.model.Question
import jp.zalnoria.roco.model.QuestionRank
import jp.zalnoria.roco.model.Quiz
import jp.zalnoria.roco.model.RankTicket

interface AgreementActions {
    fun navigateNext()
    fun openPrivacyPolicy()
}

/**
 * The bitmap may be null, so implementers must handle a load that brought no image.
 */
interface BitmapCallback {
    fun onLoaded(bitmap: Bitmap?)
}

/**
 * Unlike FunctionFragment's launch, this one also names which Function to open, together with the
 * path components.
 */
interface BrowserFunctionFragment {
    fun launch(function: Function, pathComponents: Array<String>)
}

interface CheckinHistoryView {
    /**
     * showHistories replaces the list, and appendHistories adds the next page to it.
     */
    fun showHistories(checkinHistories: List<CheckinHistory>)
    fun appendHistories(checkinHistories: List<CheckinHistory>)
    fun hideLoading()
}

interface ConsumerRestorationView {
    fun onRestoreClicked()
    fun onRestoreFinished()
    fun showRestoreSuccess()
    fun showResourceNotFoundError()
    fun showDisabledError()
}

interface FunctionFragment {
    fun launch(pathComponents: Array<String>)
}

interface FunctionHostView {
    fun showPermissionDialog(needsSystemSetting: Boolean)
}

/**
 * handleBack and refreshFragment default to doing nothing; only close must be implemented.
 */
interface FunctionView2 : FunctionHostView {
    fun close()
    fun handleBack() {}
    fun refreshFragment() {}
}

interface KeyEventFragment {
    /** True or false when the fragment handled the key, null to leave it to the activity. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean?
}

interface MainPresenterView {
    fun onTabsReady()
    fun refreshCurrentFragment()
    fun updateBadgeCount()
    /** The rewards that today's login brought from [loginBonus], the [loggedInCount]th login to it. */
    fun showLoginBonus(loginBonus: LoginBonus, loggedInCount: Int, exchangers: List<Exchanger>)
}

interface MaintenanceView {
    fun openHome()
}

interface MerchandiseView {
    fun close()
    /**
     * onMerchandiseChanged defaults to doing nothing.
     */
    fun onMerchandiseChanged() {}
}

interface MileageExpirationDateView {
    fun showMileageExpirationDates(mileageExpirationDates: List<MileageBalance>)
    fun appendMileageExpirationDates(mileageExpirationDates: List<MileageBalance>)
    fun stopRefreshing()
}

/**
 * FunctionPagerAdapter implements this. currentFragment is the page it last made primary and stays
 * null until the pager sets one.
 */
interface PagerAdapterContract {
    val currentFragment: Fragment?
}

interface PasswordInitListener {
    fun sendResetCode()
    fun confirmNewPassword()
}

/** The actions of a quiz's question row: answer it, see its explanation or ranking, share it. */
interface QuestionClickListener {
    /**
     * view is the tapped answer button, and answer is the text in the field at the moment of the
     * tap.
     */
    fun onAnswerClick(view: View, questionId: Long, answer: String)
    fun onShowAnswer(question: Question)
    fun onShareQuestion(question: Question)
    /**
     * QuizQuestionAdapter calls this from each row's ranking button.
     */
    fun onQuestionLoaded(questionId: Long, question: Question)
}

/** A quiz list's and a quiz screen's actions: open a quiz, try a failed load again. */
interface QuizArchiveListener {
    /**
     * All three methods default to doing nothing, so an implementer overrides only those it uses.
     */
    fun openQuiz(quiz: Quiz, canAnswer: Boolean) {}
    fun onRetry() {}
    fun onReload() {}
}

interface QuizArchiveView {
    fun onQuizzesLoaded(quizzes: List<Quiz>)
    fun appendQuizzes(quizzes: List<Quiz>)
    fun hideLoading()
    fun showError(errorMessage: ErrorMessage)
    fun onEmptyResult()
    fun openQuiz(quiz: Quiz, canAnswer: Boolean)
}

interface QuizView {
    fun onQuizCompleted()
    fun onError(message: ErrorMessage)
    fun onExchangeResult(answer: String, correct: Correct, exchanger: Exchanger?)
    fun onQuizLoaded(quiz: Quiz, questionId: Long?)
    fun onRankingLoaded(ranks: List<QuestionRank>, rank: ConsumerQuestionRank?)
    fun onAnswerSubmitted(questionId: Long, answer: String, correct: Correct)
    fun onLoadingEnded()
    fun onRefreshFinished()
}

interface RankTicketDetailView {
    fun onUseButtonClick()
    fun showError(message: ErrorMessage)
    fun onRankTicketUsed(rankTicket: RankTicket)
    fun onRankTicketNotFound()
}

interface RefreshableFragment {
    fun refresh()
}

interface RegistrationConfirmationView {
    fun onSaveButtonClick()
    fun onBackButtonClick()
    fun onCloseRequested()
}

interface RegistrationEntryView {
    fun onConfirmButtonClick()
}

interface SignInListener {
    fun signIn()
    fun finishWithResult(paymentCustomer: PaymentCustomer?)
    fun openSignUp()
    fun openPasswordInitialization()
}

/**
 * Lets a fragment reach its host's pager adapter, and through it the fragment currently in front.
 */
interface TabAdapterHost {
    fun getPageAdapter(): PagerAdapterContract
}
