/*
 * Lists quizzes page by page: replaceQuizzes swaps in a new list, addQuizzes appends a page and
 * clear empties the list. Each row shows the name, the archive date or an empty string, an
 * all-passed marker and a list image loaded with Picasso. A tap calls the listener's openQuiz,
 * together with whether the quiz has any questions.
 */
package jp.zalnoria.roco.component.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.component.contract.QuizArchiveListener
import jp.zalnoria.roco.model.Quiz

/** Rows of quizzes: image, name, archive date and whether all questions are passed; a tap opens the quiz. */
class QuizArchiveAdapter(private val listener: QuizArchiveListener) : RecyclerView.Adapter<QuizArchiveAdapter.ViewHolder>() {
    private var quizzes = mutableListOf<Quiz>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image_quiz)
        val name: TextView = view.findViewById(R.id.text_quiz_name)
        val date: TextView = view.findViewById(R.id.text_quiz_archived_date)
        val passed: View = view.findViewById(R.id.text_quiz_all_passed)
    }

    fun replaceQuizzes(quizzes: MutableList<Quiz>) {
        // This keeps the caller's list itself, not a copy. Changes the caller makes to it appear
        // here without a notification, and addQuizzes and clear change the caller's list.
        this.quizzes = quizzes
        notifyDataSetChanged()
    }

    fun addQuizzes(quizzes: List<Quiz>) {
        val start = this.quizzes.size
        this.quizzes.addAll(quizzes)
        notifyItemRangeInserted(start, quizzes.size)
    }

    fun clear() {
        quizzes.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, typed as read-only.
     */
    fun quizList(): List<Quiz> = quizzes

    override fun getItemCount() = quizzes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.quiz_archive_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quiz = quizzes[position]
        holder.name.text = quiz.name
        holder.date.text = quiz.archivedDate ?: ""
        holder.passed.visibility = if (quiz.getShowAllPassed) View.VISIBLE else View.GONE
        // With no image, the pending Picasso request for this recycled view is cancelled and the
        // image is cleared. That way neither a late load nor the previous row's picture shows
        // here.
        quiz.listImage?.let { Picasso.with(holder.image.context).load(it).into(holder.image) } ?: run {
            Picasso.with(holder.image.context).cancelRequest(holder.image)
            holder.image.setImageDrawable(null)
        }
        // canAnswer is true only when the quiz has at least one question.
        holder.itemView.setOnClickListener { listener.openQuiz(quiz, quiz.questions.isNotEmpty()) }
    }
}
