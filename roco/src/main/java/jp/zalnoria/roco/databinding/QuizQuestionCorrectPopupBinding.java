/*
 * Binds the popup shown after a correct answer: the answer text, plus a rank line and a reward
 * line that appear only when their data exists. A static bind builds it from an inflated view
 * without a DataBindingComponent. Setters store the correct result, the answer and the exchanger,
 * and executeBindings picks each line's visibility from null checks.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.Correct;
import jp.zalnoria.roco.model.Exchanger;

/** Binding of layout/quiz_question_correct_popup: the answer given, the rank reached and the reward, if any. */
public class QuizQuestionCorrectPopupBinding extends AppViewDataBinding {
    private final TextView textAnswer;
    private final TextView textRank;
    private final TextView textReward;
    private Correct mCorrect;
    private String mAnswer;
    private Exchanger mExchanger;

    public QuizQuestionCorrectPopupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textAnswer = root.findViewById(R.id.text_answer);
        textRank = root.findViewById(R.id.text_rank);
        textReward = root.findViewById(R.id.text_reward);
        invalidateAll();
    }

    /**
     * Passes a null DataBindingComponent, so nothing in this binding may depend on one.
     */
    public static QuizQuestionCorrectPopupBinding bind(View view) {
        return new QuizQuestionCorrectPopupBinding(null, view);
    }

    public Correct getCorrect() {
        return mCorrect;
    }

    public void setCorrect(Correct correct) {
        mCorrect = correct;
        requestRebind();
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
        requestRebind();
    }

    public Exchanger getExchanger() {
        return mExchanger;
    }

    public void setExchanger(Exchanger exchanger) {
        mExchanger = exchanger;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        textAnswer.setText(mAnswer);
        // Ranked needs both the result and its consumer question rank: a result whose rank is null
        // hides the rank line just as a missing result does.
        boolean ranked = mCorrect != null && mCorrect.getConsumerQuestionRank() != null;
        textRank.setVisibility(ranked ? View.VISIBLE : View.GONE);
        // Text is set only when ranked, formatting the rank into the quiz_rank_text resource; when
        // the line is hidden its old text is left in place.
        if (ranked) textRank.setText(getRoot().getContext().getString(R.string.quiz_rank_text, mCorrect.getConsumerQuestionRank().getRank()));
        // Visibility rests only on the exchanger being non-null; the name below is then read from
        // its exchange destination.
        textReward.setVisibility(mExchanger != null ? View.VISIBLE : View.GONE);
        if (mExchanger != null) textReward.setText(mExchanger.getExchangeDestination().getName());
    }
}
