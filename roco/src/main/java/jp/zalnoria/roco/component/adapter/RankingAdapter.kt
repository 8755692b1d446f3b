/*
 * Shows a fixed list of question ranks, given at construction; the adapter has no way to change
 * it. Each row formats the place with quiz_rank_text. The name and the passed date come from the
 * QuestionRank, and the name is resolved with the context.
 */
package jp.zalnoria.roco.component.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fujiyakuhin.seims.R
import jp.zalnoria.roco.model.QuestionRank

/** A question's ranking: place, name (the consumer's own marked) and the date passed. */
class RankingAdapter(private val context: Context, private val ranks: List<QuestionRank>) : RecyclerView.Adapter<RankingAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rank: TextView = view.findViewById(R.id.text_rank)
        val name: TextView = view.findViewById(R.id.text_rank_name)
        val date: TextView = view.findViewById(R.id.text_rank_date)
    }

    override fun getItemCount() = ranks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.quiz_question_ranking_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rank = ranks[position]
        // rank.rank fills the format argument of the string resource.
        holder.rank.text = context.getString(R.string.quiz_rank_text, rank.rank)
        holder.name.text = rank.getConsumerUserName(context)
        holder.date.text = rank.getPassedDate
    }
}
