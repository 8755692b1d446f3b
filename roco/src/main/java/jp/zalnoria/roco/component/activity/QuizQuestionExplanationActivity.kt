/*
 * Shows one QuestionExplanation passed in the launching intent, under a menu bar with a fixed
 * title string. Launcher.createIntent stores the explanation under the AnswerExplanation key.
 * onCreate sets the layout, binds the menu and then binds the explanation, which the lazy property
 * reads from the intent on first use. Each resume reports the QuizQuestionAnswer screen view.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.QuizQuestionExplanationBinding
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.QuestionExplanation

class QuizQuestionExplanationActivity : BaseActivity() {
    private lateinit var mBinding: QuizQuestionExplanationBinding

    /**
     * Evaluated once, on the first read in bindExplanation; a missing or differently typed extra
     * makes the cast throw.
     */
    private val explanationLazy = lazy {
        intent.getSerializableExtra(ExtraKey.AnswerExplanation.name) as QuestionExplanation
    }

    private val explan: QuestionExplanation
        get() = explanationLazy.value

    private fun bindExplanation() {
        mBinding.setExplanation(explan)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_quiz_question_explanation)
        // Only a title is given, so this menu carries no items.
        val menuStruct = MenuStruct(this, R.string.quiz_question_explanation_title)
        mBinding.setMenuStruct(menuStruct)
        bindExplanation()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(ScreenName.QuizQuestionAnswer)
    }

    companion object Launcher {
        private enum class ExtraKey {
            AnswerExplanation
        }

        fun createIntent(context: Context, questionExplanation: QuestionExplanation): Intent {
            val intent = Intent(context, QuizQuestionExplanationActivity::class.java)
            intent.putExtra(ExtraKey.AnswerExplanation.name, questionExplanation)
            return intent
        }
    }
}
