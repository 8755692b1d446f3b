/*
 * Lists a quiz's questions, each with its number, text, optional image and action buttons. The
 * list is copied from the quiz at construction; showQuestion swaps in a reloaded question by id,
 * and clear empties the list. Whether a row takes an answer is decided at bind time from
 * isArchived and the question's isPassed. Every button calls the QuestionClickListener with the
 * question bound to that row.
 */
package jp.zalnoria.roco.component.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.contract.QuestionClickListener
import jp.zalnoria.roco.model.Question
import jp.zalnoria.roco.model.Quiz

/**
 * The questions of a quiz. An open question takes a typed answer; a passed one (or any question of an
 * archived quiz) shows its explanation and ranking instead.
 */
class QuizQuestionAdapter(
    private val context: Context,
    quiz: Quiz,
    private val isArchived: Boolean,
    private val listener: QuestionClickListener
) : RecyclerView.Adapter<QuizQuestionAdapter.ViewHolder>() {
    /**
     * Because this is a copy, replacing or clearing items leaves quiz.questions unchanged.
     */
    val items: MutableList<Question> = quiz.questions.toMutableList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.text_question_number)
        val text: TextView = view.findViewById(R.id.text_question)
        val image: ImageView = view.findViewById(R.id.image_question)
        val answer: EditText = view.findViewById(R.id.edit_answer)
        val answerButton: Button = view.findViewById(R.id.button_answer)
        val passed: View = view.findViewById(R.id.text_passed)
        val showAnswerButton: Button = view.findViewById(R.id.button_show_answer)
        val rankingButton: Button = view.findViewById(R.id.button_ranking)
        val shareButton: Button = view.findViewById(R.id.button_share)
    }

    /** Puts the reloaded [question] in the place of the one with its id. */
    fun showQuestion(question: Question) {
        val index = items.indexOfFirst { it.id == question.id }
        // A question whose id is not in the list is ignored.
        if (index < 0) return
        items[index] = question
        notifyItemChanged(index)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.quiz_question_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = items[position]
        // Numbers count from 1 by position, so the first row reads as question 1.
        holder.number.text = context.getString(R.string.quiz_share_question_number, position + 1)
        holder.text.text = question.text
        // Any load still pending for this recycled view is cancelled and the view blanked before
        // the new image loads. A question without an image therefore never shows the previous
        // row's image.
        Picasso.with(context).cancelRequest(holder.image)
        holder.image.setImageDrawable(null)
        question.imageUrl?.let { Picasso.with(context).load(it).into(holder.image) }
        // A passed question, or any question of an archived quiz, hides the answer box and its
        // button.
        val canAnswer = !isArchived && !question.isPassed
        // The answer field's tag holds the id of the question whose typed text it contains. The
        // text is cleared only when the view is reused for a different question, so rebinding the
        // same question, as after notifyItemChanged, keeps what was typed.
        if (holder.answer.tag != question.id) holder.answer.text.clear()
        holder.answer.tag = question.id
        holder.answer.visibility = if (canAnswer) View.VISIBLE else View.GONE
        // The answer button always follows the field's visibility.
        holder.answerButton.visibility = holder.answer.visibility
        holder.passed.visibility = if (question.isPassed) View.VISIBLE else View.GONE
        // The explanation button shows whenever an explanation exists, whether or not the question
        // can still be answered.
        holder.showAnswerButton.visibility = if (question.questionExplanation != null) View.VISIBLE else View.GONE
        // The answer text is read when the button is tapped, not at bind time.
        holder.answerButton.setOnClickListener { listener.onAnswerClick(it, question.id, holder.answer.text.toString()) }
        holder.showAnswerButton.setOnClickListener { listener.onShowAnswer(question) }
        // The ranking button passes the question's id together with the question.
        holder.rankingButton.setOnClickListener { listener.onQuestionLoaded(question.id, question) }
        holder.shareButton.setOnClickListener { listener.onShareQuestion(question) }
    }
}
