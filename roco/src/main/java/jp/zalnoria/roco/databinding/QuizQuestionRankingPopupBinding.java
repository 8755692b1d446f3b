/*
 * Holds the ranking popup's two views for the caller to fill: the recycler for the ranked entries,
 * and the empty-state view whose visibility the caller sets. executeBindings binds nothing.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;

/** Binding of layout/quiz_question_ranking_popup: a question's ranking, or a note that it is empty. */
public class QuizQuestionRankingPopupBinding extends AppViewDataBinding {
    public final View emptyRank;
    public final RecyclerView recyclerRanking;

    public QuizQuestionRankingPopupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        emptyRank = root.findViewById(R.id.empty_rank);
        recyclerRanking = root.findViewById(R.id.recycler_ranking);
    }

    /**
     * Wraps an already inflated popup view with no binding component. The constructor doesn't call
     * invalidateAll.
     */
    public static QuizQuestionRankingPopupBinding bind(View view) {
        return new QuizQuestionRankingPopupBinding(null, view);
    }

    @Override
    protected void executeBindings() {
    }
}
