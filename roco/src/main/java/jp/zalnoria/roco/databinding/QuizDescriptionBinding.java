/*
 * Binds a quiz description screen: the toolbar menu and one text view for the description. There
 * are setters only; each stores its value and calls requestRebind, and executeBindings writes both
 * on every pass.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/activity_quiz_description: a quiz's description under its name. */
public class QuizDescriptionBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    private final TextView textDescription;
    private MenuStruct mMenuStruct;
    private String mDescription;

    public QuizDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        textDescription = root.findViewById(R.id.text_description);
        invalidateAll();
    }

    /**
     * Named setMenuStruct, not setMenu as in the other screen bindings here, so callers must use
     * this name for this screen.
     */
    public void setMenuStruct(MenuStruct menuStruct) {
        mMenuStruct = menuStruct;
        requestRebind();
    }

    public void setDescription(String description) {
        mDescription = description;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenuStruct);
        textDescription.setText(mDescription);
    }
}
