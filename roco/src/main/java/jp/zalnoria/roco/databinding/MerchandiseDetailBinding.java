/*
 * Holds the item detail screen's toolbar, image, title, price, description and link views. The
 * menu and the merchandise item each come through a setter that stores the value and requests a
 * rebind. executeBindings forwards the menu to the toolbar's menu bar. When an item is set, it
 * then loads the item's detail image and fills the four text views from it.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.Merchandise;
import jp.zalnoria.roco.util.ImageLoader;

/** Binding of layout/activity_merchandise_detail: the item's image, title, price, text and link. */
public class MerchandiseDetailBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    private final ImageView image;
    private final TextView title;
    private final TextView price;
    private final TextView description;
    private final TextView link;
    private MenuStruct mMenuStruct;
    private Merchandise mMerchandise;

    public MerchandiseDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        price = root.findViewById(R.id.price);
        description = root.findViewById(R.id.description);
        link = root.findViewById(R.id.link);
        invalidateAll();
    }

    public MenuStruct getMenuStruct() {
        return mMenuStruct;
    }

    public void setMenuStruct(MenuStruct menuStruct) {
        mMenuStruct = menuStruct;
        requestRebind();
    }

    public Merchandise getMerchandise() {
        return mMerchandise;
    }

    public void setMerchandise(Merchandise merchandise) {
        mMerchandise = merchandise;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenuStruct);
        // The menu is applied before this check, so the toolbar updates without an item; with no
        // item, the detail views keep their earlier content.
        if (mMerchandise == null) return;
        ImageLoader.INSTANCE.load(image, mMerchandise.getDetailImageUrl());
        title.setText(mMerchandise.getTitle());
        price.setText(mMerchandise.getPrice());
        description.setText(mMerchandise.getDescription());
        // The detail URL is shown as the link's text; no click action is set on it here.
        link.setText(mMerchandise.getDetailUrl());
    }
}
