/*
 * Fills a toolbar's menu bar from a MenuStruct: a title shown as text with an optional icon, and a
 * right-hand item shown as an icon, text, or both. Clicks on the right-hand item call its onClick.
 * The screen bindings hand their menu to this class through setMenuStruct, which stores it and
 * requests a rebind. executeBindings rebuilds the whole bar from the struct on each pass.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuItem;
import jp.zalnoria.roco.model.MenuStruct;

/** Binding of layout/menu: the bar's title (text or image) and its right-hand item. */
public class MenuBinding extends AppViewDataBinding {
    public final TextView title;
    public final ImageView menuIcon;
    public final ImageView drawableRight1;
    public final TextView stringRight1;
    public final ProgressBar progressBar;
    private MenuStruct mMenuStruct;

    public MenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        title = root.findViewById(R.id.title);
        menuIcon = root.findViewById(R.id.menu_icon);
        drawableRight1 = root.findViewById(R.id.drawable_right1);
        stringRight1 = root.findViewById(R.id.string_right1);
        progressBar = root.findViewById(R.id.progress_bar);
        invalidateAll();
    }

    public MenuStruct getMenuStruct() {
        return mMenuStruct;
    }

    public void setMenuStruct(MenuStruct menuStruct) {
        mMenuStruct = menuStruct;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        MenuStruct menu = mMenuStruct;
        // With a null struct the bar keeps what it last showed. A non-null struct must return both
        // a title and a right item, because neither is checked for null below.
        if (menu == null) return;
        MenuItem titleItem = menu.getTitle();
        // A raw string wins; the resource string is read only when getRawString is null.
        String text = titleItem.getRawString() != null ? titleItem.getRawString() : titleItem.getResource().getString();
        title.setText(text);
        menuIcon.setImageDrawable(titleItem.getResource().getDrawable());
        // The icon is shown only when the resource has a drawable, so a title with text alone
        // hides the icon view.
        menuIcon.setVisibility(titleItem.getResource().getDrawable() != null ? View.VISIBLE : View.GONE);
        final MenuItem right = menu.getRight1Item();
        String rightText = right.getRawString() != null ? right.getRawString() : right.getResource().getString();
        drawableRight1.setImageDrawable(right.getResource().getDrawable());
        drawableRight1.setVisibility(right.getResource().getDrawable() != null ? View.VISIBLE : View.GONE);
        stringRight1.setText(rightText);
        // The text view is hidden only when both the raw and the resource string are null; the
        // icon and text are shown or hidden independently.
        stringRight1.setVisibility(rightText != null ? View.VISIBLE : View.GONE);
        // One listener is shared by the icon and the text, so either one calls the same item's
        // onClick; it captures the item of this pass.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right.onClick();
            }
        };
        drawableRight1.setOnClickListener(click);
        stringRight1.setOnClickListener(click);
    }
}
