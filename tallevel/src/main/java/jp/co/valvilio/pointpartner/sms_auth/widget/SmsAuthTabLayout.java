package jp.co.valvilio.pointpartner.sms_auth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The step indicator of the SMS authentication screen: one tab per page of its pager, in a strip
 * that is this layout's first child.
 */
public class SmsAuthTabLayout extends FrameLayout {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<TabListener> listeners = new ArrayList<>();

    public SmsAuthTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes one tab for each page, titled with the page's title. */
    public void setupWithViewPager(SmsAuthViewPager viewPager) {
        strip.removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            strip.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(new Tab(i));
        }
        for (TabListener listener : listeners) {
            listener.onTabReset();
        }
    }

    public void addTabListener(TabListener listener) {
        listeners.add(listener);
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public final class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            for (TabListener listener : listeners) {
                listener.onTabSelected(this);
            }
        }
    }

    /** Told when a tab is selected and when the tabs are made anew. */
    public abstract static class TabListener {
        protected final SmsAuthViewPager viewPager;

        public TabListener(SmsAuthViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public abstract void onTabSelected(Tab tab);

        public abstract void onTabReset();

        public abstract void updateTabStyles(Tab tab);
    }
}
