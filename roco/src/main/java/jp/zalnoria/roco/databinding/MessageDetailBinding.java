/*
 * Holds the message detail screen's toolbar, image, title, date, description and link views. The
 * menu and the message each come through a setter that stores the value and requests a rebind.
 * executeBindings forwards the menu to the toolbar's menu bar. When a message is set, it then
 * loads the detail image and fills the text views, putting the date and the category in a single
 * view.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.Message;
import jp.zalnoria.roco.util.ImageLoader;

/** Binding of layout/activity_message_detail: the message's image, title, date, category, text and link. */
public class MessageDetailBinding extends AppViewDataBinding {
    public final ToolbarBinding toolbarLayout;
    private final ImageView image;
    private final TextView title;
    private final TextView date;
    private final TextView description;
    private final TextView link;
    private MenuStruct mMenuStruct;
    private Message mMessage;

    public MessageDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        date = root.findViewById(R.id.date);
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

    public Message getMessage() {
        return mMessage;
    }

    public void setMessage(Message message) {
        mMessage = message;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        toolbarLayout.menuBar.setMenuStruct(mMenuStruct);
        // The menu is applied before this check, so the toolbar updates without a message; with no
        // message, the detail views keep their earlier content.
        if (mMessage == null) return;
        ImageLoader.INSTANCE.load(image, mMessage.getDetailImageUrl());
        title.setText(mMessage.getTitle());
        // One TextView holds both parts: the date as four-digit year, month and day joined by
        // slashes, then a single space and the category's name. getCategory is used without a null
        // check, so a bound message needs a category.
        date.setText(DateFormat.format("yyyy/MM/dd", mMessage.getDisplayStartDate()) + " " + mMessage.getCategory().getName());
        description.setText(mMessage.getDescription());
        // The detail URL is shown as the link's text; no click action is set on it here.
        link.setText(mMessage.getDetailUrl());
    }
}
