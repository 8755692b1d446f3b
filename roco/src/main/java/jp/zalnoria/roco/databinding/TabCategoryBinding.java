/*
 * Binds one category tab. The function supplies the title and icons through its info, the selected
 * flag chooses between the plain and the selected icon, and a separate flag shows the badge. The
 * setters store their value and request a rebind, and bind wraps an existing tab view with no
 * binding component.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.define.Function;
import jp.zalnoria.roco.model.FunctionInfo;

/** Binding of layout/tab_category: one tab's icon, title and badge. */
public class TabCategoryBinding extends AppViewDataBinding {
    public final ImageView ivIcon;
    private final TextView title;
    private final View badge;
    private Function mFunction;
    private boolean mSelected;
    private boolean mBadgeVisible;

    public TabCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ivIcon = root.findViewById(R.id.iv_icon);
        title = root.findViewById(R.id.title);
        badge = root.findViewById(R.id.badge);
        invalidateAll();
    }

    public static TabCategoryBinding bind(View view) {
        return new TabCategoryBinding(null, view);
    }

    public Function getFunction() {
        return mFunction;
    }

    public void setFunction(Function function) {
        mFunction = function;
        requestRebind();
    }

    public boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
        requestRebind();
    }

    public boolean getBadgeVisible() {
        return mBadgeVisible;
    }

    public void setBadgeVisible(boolean badgeVisible) {
        mBadgeVisible = badgeVisible;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        badge.setVisibility(mBadgeVisible ? View.VISIBLE : View.GONE);
        // The badge is set before this check, so it updates even with no function. Without a
        // function, the title and the icon stay as they were.
        if (mFunction == null) return;
        FunctionInfo info = mFunction.getInfo();
        title.setText(info.getTitle(getRoot().getContext()));
        // The icon follows the selected flag: true picks the info's selected tab image and false
        // its plain tab image. Both are resolved with the root view's context.
        ivIcon.setImageResource(mSelected ? info.getTabSelectedImage(getRoot().getContext()) : info.getTabImage(getRoot().getContext()));
    }
}
