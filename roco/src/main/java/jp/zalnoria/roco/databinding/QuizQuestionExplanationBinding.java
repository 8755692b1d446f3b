/*
 * Shows a quiz question's explanation. The setters store the menu and the explanation and call
 * requestRebind. executeBindings then copies the menu into the nested toolbar's menu bar, the two
 * texts into their views, and the image through Picasso.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.QuestionExplanation;

/** Binding of layout/activity_quiz_question_explanation: a question's explanation, long text and image. */
public class QuizQuestionExplanationBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    private final TextView textExplanation;
    private final TextView textLongExplanation;
    private final ImageView imageExplanation;
    private MenuStruct mMenuStruct;
    private QuestionExplanation mExplanation;

    public QuizQuestionExplanationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        textExplanation = root.findViewById(R.id.text_explanation);
        textLongExplanation = root.findViewById(R.id.text_long_explanation);
        imageExplanation = root.findViewById(R.id.image_explanation);
        // This call stays after every view lookup, so any binding pass it starts finds all the
        // view fields assigned.
        invalidateAll();
    }

    public void setMenuStruct(MenuStruct menuStruct) {
        mMenuStruct = menuStruct;
        requestRebind();
    }

    public void setExplanation(QuestionExplanation explanation) {
        mExplanation = explanation;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The menu bar is bound before the null check, so the toolbar is set even before an
        // explanation arrives.
        toolbarLayout.menuBar.setMenuStruct(mMenuStruct);
        // With no explanation, the texts and the image keep whatever they showed before.
        if (mExplanation == null) return;
        textExplanation.setText(mExplanation.getExplanation());
        textLongExplanation.setText(mExplanation.getLongExplanation());
        String imageUrl = mExplanation.getExplanationImageUrl();
        // A null URL starts no load, so the image view keeps its current content.
        if (imageUrl != null) Picasso.with(imageExplanation.getContext()).load(imageUrl).into(imageExplanation);
    }
}
