/*
 * Fills the reward detail screen from an Exchanger on each rebind: image, category, name, needed
 * amount, a balance line chosen by the unavailable status, term and description. Amounts are
 * formatted and followed by the unit. The toolbar, progress and button label are set first, and
 * the rest only once an exchanger exists. The exchange button's listener is set once in the
 * constructor and reads the current view interface on each tap.
 */
package jp.zalnoria.roco.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.view.ExchangeView;
import jp.zalnoria.roco.model.Exchanger;
import jp.zalnoria.roco.model.MenuStruct;
import jp.zalnoria.roco.model.UnavailableExchangerStatus;
import jp.zalnoria.roco.util.CurrencyFormatter;
import jp.zalnoria.roco.util.DateUtil;

/**
 * Binding of layout/activity_exchange_detail: a reward with what it needs, what the consumer holds (or why it
 * cannot be exchanged now), its term and the exchange button, which stays off while that is so or a request runs.
 */
public class ExchangeDetailBinding extends AppViewDataBinding {
    public final ToolbarBinding menuLayout;
    private final ImageView image;
    private final TextView category;
    private final TextView name;
    private final TextView amount;
    private final TextView balance;
    private final TextView term;
    private final TextView description;
    private final View progress;
    private final Button exchange;
    private ExchangeView mExchangeView;
    private Exchanger mExchanger;
    private boolean mIsCheckpoint;
    private boolean mIsProgressing;
    private MenuStruct mMenu;
    private boolean mCategoryNameEnabled;
    private String mUnit;

    public ExchangeDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        menuLayout = new ToolbarBinding(bindingComponent, root.findViewById(R.id.menu_layout));
        image = root.findViewById(R.id.exchanger_image);
        category = root.findViewById(R.id.exchanger_category);
        name = root.findViewById(R.id.exchanger_name);
        amount = root.findViewById(R.id.exchanger_amount);
        balance = root.findViewById(R.id.exchanger_balance);
        term = root.findViewById(R.id.exchanger_term);
        description = root.findViewById(R.id.exchanger_description);
        progress = root.findViewById(R.id.progress);
        exchange = root.findViewById(R.id.button_exchange);
        // Reads mExchangeView at tap time, so a tap before setExchangeView, or after it is set to
        // null, does nothing.
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExchangeView != null) mExchangeView.showExchangeConfirmation();
            }
        });
        invalidateAll();
    }

    public ExchangeView getExchangeView() {
        return mExchangeView;
    }

    public void setExchangeView(ExchangeView exchangeView) {
        // Unlike the other setters, this one requests no rebind, since the listener reads the
        // field directly.
        mExchangeView = exchangeView;
    }

    public Exchanger getExchanger() {
        return mExchanger;
    }

    public void setExchanger(Exchanger exchanger) {
        mExchanger = exchanger;
        requestRebind();
    }

    public boolean getIsCheckpoint() {
        return mIsCheckpoint;
    }

    public void setIsCheckpoint(boolean isCheckpoint) {
        mIsCheckpoint = isCheckpoint;
        requestRebind();
    }

    public boolean getIsProgressing() {
        return mIsProgressing;
    }

    public void setIsProgressing(boolean isProgressing) {
        mIsProgressing = isProgressing;
        requestRebind();
    }

    public MenuStruct getMenu() {
        return mMenu;
    }

    public void setMenu(MenuStruct menu) {
        mMenu = menu;
        requestRebind();
    }

    public boolean getCategoryNameEnabled() {
        return mCategoryNameEnabled;
    }

    public void setCategoryNameEnabled(boolean categoryNameEnabled) {
        mCategoryNameEnabled = categoryNameEnabled;
        requestRebind();
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        menuLayout.menuBar.setMenuStruct(mMenu);
        progress.setVisibility(mIsProgressing ? View.VISIBLE : View.GONE);
        // The label depends only on the checkpoint flag, so it is set even before an exchanger
        // arrives.
        exchange.setText(mIsCheckpoint ? R.string.checkpoint_exchange_exchange : R.string.exchange_exchange);
        Exchanger exchanger = mExchanger;
        // Without an exchanger the content views keep what they showed, and the button keeps its
        // last enabled state.
        if (exchanger == null) return;
        Context context = getRoot().getContext();
        // A null unit becomes empty, so amounts show as the formatted number alone.
        String unit = mUnit == null ? "" : mUnit;
        String imageUrl = exchanger.getTopFirstImageUrl();
        // A missing image URL leaves the image view as it was rather than clearing it.
        if (imageUrl != null) Picasso.with(context).load(imageUrl).into(image);
        String categoryName = exchanger.getCategory() == null ? null : exchanger.getCategory().getName();
        category.setText(categoryName);
        // Shown only when enabled and the exchanger has a named category. With
        // setCategoryNameEnabled(false) it stays hidden even when a name exists.
        category.setVisibility(mCategoryNameEnabled && categoryName != null ? View.VISIBLE : View.GONE);
        name.setText(exchanger.getName());
        // If the formatter gives "1,000" and the unit is "pt", the template receives "1,000pt".
        amount.setText(context.getString(R.string.exchange_needed_amount, CurrencyFormatter.INSTANCE.format(exchanger.getNeededAmount()) + unit));
        UnavailableExchangerStatus status = exchanger.getUnavailableExchangerStatus();
        // A shortage shows the missing amount, and the out-of-period and already-exchanged
        // checkpoint cases show fixed text. Any other status, null included, shows the held
        // balance.
        if (status == UnavailableExchangerStatus.ShortageBalance) {
            balance.setText(context.getString(R.string.exchange_shortage, CurrencyFormatter.INSTANCE.format(exchanger.getShortageBalance()) + unit));
        } else if (status == UnavailableExchangerStatus.OutOfExchangablePeriod) {
            balance.setText(R.string.exchange_out_of_period);
        } else if (status == UnavailableExchangerStatus.AlreadyExchangedCheckpoint) {
            balance.setText(R.string.checkpoint_exchange_already_exchanged);
        } else {
            balance.setText(context.getString(R.string.exchange_balance, CurrencyFormatter.INSTANCE.format(exchanger.getBalance()) + unit));
        }
        term.setText(context.getString(R.string.exchange_term, DateUtil.INSTANCE.toDisplayDate(exchanger.getApplicationEndDate())));
        description.setText(exchanger.getDescription());
        // On only with no unavailable status and no request running. Any status disables it, even
        // one the balance line shows as the held balance.
        exchange.setEnabled(status == null && !mIsProgressing);
    }
}
