/*
 * Finds each view of activity_main by id in the constructor and hands them to the base class; with
 * no variables, setVariable refuses every id and the binding pass writes nothing.
 */
package jp.tallevel.app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import jp.tallevel.app.R;
import jp.tallevel.app.sidemenu.ui.SideMenuNavigationView;

/**
 * Binding of activity_main: its views by id, no variables.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Casts follow the field types, so a view of another class under one of these ids throws
        // ClassCastException here; coordinator_layout feeds the coordinatorLayout field.
        super(bindingComponent, root, 0
            , (Toolbar) root.findViewById(R.id.toolbar)
            , (BottomNavigationView) root.findViewById(R.id.bottomNavigation)
            , (DrawerLayout) root.findViewById(R.id.mainDrawer)
            , (RecyclerView) root.findViewById(R.id.navMenuItems)
            , (SideMenuNavigationView) root.findViewById(R.id.mainDrawerNavigation)
            , (View) root.findViewById(R.id.coordinator_layout)
            , (ProgressBar) root.findViewById(R.id.progressIndicator)
            , (View) root.findViewById(R.id.progressLayout)
            );
        // Tags the root with this binding so a later lookup on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass that calls executeBindings, which is empty here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False: this layout declares no variable, so every id is refused.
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
