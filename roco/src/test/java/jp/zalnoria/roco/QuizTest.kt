/*
 * Walks the quiz function through the test's server: opening the current quiz from its tab,
 * answering its two questions, the ranking of a passed question, the archive and its
 * pull-to-refresh, an archived quiz's explanations, and sharing a question. Screens are reached by
 * clicking rows and launching whatever intent they started. Results are read from the latest
 * dialog, the server's request log and its JSON data.
 */
package jp.zalnoria.roco

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.activity.QuizArchiveActivity
import jp.zalnoria.roco.component.activity.QuizQuestionActivity
import jp.zalnoria.roco.component.activity.QuizQuestionExplanationActivity
import jp.zalnoria.roco.define.Function
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class QuizTest : RocoTest() {

    /**
     * position is the adapter position of the question row whose field is filled and whose answer
     * button is tapped.
     */
    private fun answer(activity: QuizQuestionActivity, position: Int, text: String) {
        val row = activity.findViewById<RecyclerView>(R.id.recycler_questions).row(position)
        row.findViewById<EditText>(R.id.edit_answer).setText(text)
        row.findViewById<View>(R.id.button_answer).performClick()
    }

    private fun openQuizFromTab(): QuizQuestionActivity {
        val host = openFunction(Function.Quiz)
        val recycler = host.findViewById<RecyclerView>(R.id.recycler_quizzes)
        // The quizzes load asynchronously, so the exact count is checked only once it is no longer
        // zero.
        waitFor("the current quizzes") { recycler.adapter!!.itemCount > 0 }
        assertEquals("only the quiz that is not archived", 1, recycler.adapter!!.itemCount)
        recycler.row(0).performClick()
        val quiz = launch<QuizQuestionActivity>(nextStarted())
        // The quiz is ready once both of its questions are bound.
        waitFor("the questions") { quiz.findViewById<RecyclerView>(R.id.recycler_questions).adapter?.itemCount == 2 }
        return quiz
    }

    @Test
    fun answersAreCheckedAndACorrectOnePassesTheQuestionWithItsReward() {
        val quiz = openQuizFromTab()
        // The second question answered with 5 is wrong. Its popup is dismissed so that the next
        // answer's dialog is the latest one.
        answer(quiz, 1, "5")
        waitFor("the incorrect popup") { dialogShows(app.getString(R.string.quiz_incorrect)) }
        ShadowDialog.getLatestDialog().dismiss()

        answer(quiz, 0, "りんご")
        // A correct first answer shows the reward's 10 points and the rank text formatted with 2.
        waitFor("the correct popup with the reward") { dialogShows("10ポイント") && dialogShows(app.getString(R.string.quiz_rank_text, 2)) }
        val passed = server.data().getAsJsonArray("passedQuestions").map { it.asJsonObject }
        // The server must have recorded the pass of question 11 by consumer 1001.
        assertTrue(passed.any { it["questionId"].asLong == 11L && it["consumerId"].asLong == 1001L })
        // The reward's exchange, after the day's login bonus.
        assertEquals(2, server.data().getAsJsonArray("exchangeHistories").size())
    }

    @Test
    fun rankingListsWhoPassedFirstAndMarksTheConsumer() {
        val quiz = openQuizFromTab()
        answer(quiz, 0, "りんご")
        waitFor("the correct popup") { dialogShows("10ポイント") }
        ShadowDialog.getLatestDialog().dismiss()
        // After the popup closes, the quiz reloads /quizzes/1. The ranking button is tapped only
        // once that reload is logged and the screen is still open.
        waitFor("the answered question to reload") { !quiz.isFinishing && server.log.count { it == "GET /quizzes/1" } >= 2 }

        quiz.findViewById<RecyclerView>(R.id.recycler_questions).row(0).findViewById<View>(R.id.button_ranking).performClick()
        waitFor("the ranking popup") { dialogShows("はなこ") && dialogShows(app.getString(R.string.quiz_question_ranking_you)) }
    }

    @Test
    fun archiveOpensAPastQuizWithItsExplanations() {
        val archive = launch<QuizArchiveActivity>(QuizArchiveActivity.createIntent(app))
        val recycler = archive.findViewById<RecyclerView>(R.id.recycler_archived)
        waitFor("the archived quizzes") { recycler.adapter?.itemCount == 1 }
        // A pull-to-refresh loads the first page again: one divider stays.
        archive.onRefresh()
        // onRefresh is called directly, in place of the swipe gesture. The wait needs both one
        // item and a second GET /quizzes, so the refreshed answer has arrived before the
        // decoration count is checked.
        waitFor("the refreshed list") { recycler.adapter?.itemCount == 1 && server.log.count { it == "GET /quizzes" } == 2 }
        // Exactly one item decoration must remain after the reload.
        assertEquals(1, recycler.itemDecorationCount)

        recycler.row(0).performClick()
        val quiz = launch<QuizQuestionActivity>(nextStarted())
        val questions = quiz.findViewById<RecyclerView>(R.id.recycler_questions)
        // An archived question shows the show-answer button, and its answer field is hidden.
        waitFor("the explained question") { questions.adapter?.itemCount == 1 && questions.row(0).findViewById<View>(R.id.button_show_answer).visibility == View.VISIBLE }
        assertEquals(View.GONE, questions.row(0).findViewById<View>(R.id.edit_answer).visibility)
        questions.row(0).findViewById<View>(R.id.button_show_answer).performClick()
        val explanation = launch<QuizQuestionExplanationActivity>(nextStarted())
        waitFor("the explanation") { explanation.window.decorView.findViewWithText("雪は白い") != null }
    }

    @Test
    fun anEmptyArchiveCanBePulledToRefresh() {
        val quizzes = server.data().getAsJsonArray("quizzes")
        // Removes the first quiz whose archivedAt is not null, which leaves the archive empty.
        quizzes.remove(quizzes.first { !it.asJsonObject["archivedAt"].isJsonNull })
        val archive = launch<QuizArchiveActivity>(QuizArchiveActivity.createIntent(app))
        waitFor("the empty archive") { archive.findViewById<View>(R.id.text_empty).visibility == View.VISIBLE }
        archive.onRefresh()
        waitFor("the archive read again") { server.log.count { it == "GET /quizzes" } == 2 }
    }

    @Test
    fun shareSendsTheQuestionText() {
        val quiz = openQuizFromTab()
        quiz.findViewById<RecyclerView>(R.id.recycler_questions).row(1).findViewById<View>(R.id.button_share).performClick()
        var chooser: Intent? = null
        // The chooser is started asynchronously, so the started intent is captured inside the
        // condition when it appears.
        waitFor("the share sheet") { shadowOf(app).nextStartedActivity?.also { chooser = it } != null }
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT must
        // name the quiz and its second question.
        val text = (chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("春のクイズ") && text.contains("第2問"))
    }
}
