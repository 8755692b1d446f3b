/*
 * Shows a quiz's name in the top menu bar and its description in the body, taking the Quiz from
 * the launching intent. Launcher.createIntent stores the quiz under the ExtraKey.Quiz name. The
 * lazy quiz property reads it back on first use in bindViews, after onCreate has set the layout. A
 * close item in the menu's right slot ends the screen, and each resume reports the QuizDescription
 * screen view.
 */
package jp.zalnoria.roco.component.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.databinding.QuizDescriptionBinding
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.model.MenuItem
import jp.zalnoria.roco.model.MenuStruct
import jp.zalnoria.roco.model.Quiz

class QuizDescriptionActivity : BaseActivity() {
    private lateinit var mBinding: QuizDescriptionBinding

    /**
     * Read from the intent only on first access, once, and then kept; the cast throws if the extra
     * is missing or is not a Quiz.
     */
    private val quizLazy = lazy {
        intent?.getSerializableExtra(ExtraKey.Quiz.name) as Quiz
    }

    private val quiz: Quiz
        get() = quizLazy.value

    private fun bindViews() {
        val menuStruct = MenuStruct(this, quiz.name)
        menuStruct.right1Item = MenuItem(this, R.drawable.common_nav_close, object : MenuItem.OnClickListener {
            override fun onClick() {
                finish()
            }
        })
        mBinding.setMenuStruct(menuStruct)
        mBinding.setDescription(quiz.description)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before bindViews writes the menu and description into it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_quiz_description)
        bindViews()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(ScreenName.QuizDescription)
    }

    companion object Launcher {
        private enum class ExtraKey {
            Quiz
        }

        fun createIntent(context: Context, quiz: Quiz): Intent {
            val intent = Intent(context, QuizDescriptionActivity::class.java)
            intent.putExtra(ExtraKey.Quiz.name, quiz)
            return intent
        }
    }
}
