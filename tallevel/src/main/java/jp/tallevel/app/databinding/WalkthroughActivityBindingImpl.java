/*
 * Binds walkthrough_activity by resolving five ids in the root view, casting three of them to
 * their widget types, and passing all five to the superclass in its parameter order. It then tags
 * the root and requests a rebind that applies nothing.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.ui.view.PageIndicatorView;

/**
 * Binding of walkthrough_activity: its views by id, no variables.
 */
public class WalkthroughActivityBindingImpl extends WalkthroughActivityBinding {

    public WalkthroughActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Arguments go in the order container, nextButton, pagerIndicator, progressLayout,
        // coordinatorLayout. The last is found under R.id.coordinator_layout, the only id spelled
        // differently from its field.
        super(bindingComponent, root, 0
            , (ViewPager2) root.findViewById(R.id.container)
            , (Button) root.findViewById(R.id.nextButton)
            , (PageIndicatorView) root.findViewById(R.id.pagerIndicator)
            , (View) root.findViewById(R.id.progressLayout)
            , (View) root.findViewById(R.id.coordinator_layout)
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
