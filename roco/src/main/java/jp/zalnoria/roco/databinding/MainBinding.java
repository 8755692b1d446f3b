/*
 * Holds the main screen's toolbar, a NonSwipeableViewPager for the function tabs, the tab layout
 * and a top-line view. The tab bar theme is the only bound value, and executeBindings uses it just
 * to show or hide the top line.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.view.View;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.view.NonSwipeableViewPager;
import jp.zalnoria.roco.define.TabBarTheme;

/** Binding of layout/activity_main: toolbar, pager of the function tabs and the tab bar. */
public class MainBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    public final NonSwipeableViewPager pager;
    public final TabLayout tabLayout;
    private final View topline;
    /**
     * May be null, which is treated the same as a theme without a top line.
     */
    private TabBarTheme mTabBarTheme;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        pager = root.findViewById(R.id.pager);
        tabLayout = root.findViewById(R.id.tab_layout);
        topline = root.findViewById(R.id.topline);
        invalidateAll();
    }

    public TabBarTheme getTabBarTheme() {
        return mTabBarTheme;
    }

    public void setTabBarTheme(TabBarTheme tabBarTheme) {
        mTabBarTheme = tabBarTheme;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null theme and a theme whose getHasTopline is false both give GONE, so the line
        // appears only once a theme with the flag is set.
        topline.setVisibility(mTabBarTheme != null && mTabBarTheme.getHasTopline() ? View.VISIBLE : View.GONE);
    }
}
