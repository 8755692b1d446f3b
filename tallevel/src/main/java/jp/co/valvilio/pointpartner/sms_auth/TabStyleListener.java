/*
 * Restyles the SMS authentication tab strip whenever a tab is selected, giving each tab view a
 * background based on its place relative to the selected one. It reads the strip through the
 * activity's tabLayout field.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.fendadex.R;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthTabLayout;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthViewPager;

final class TabStyleListener extends SmsAuthTabLayout.TabListener {
    final SmsAuthActivity activity;

    TabStyleListener(SmsAuthActivity activity, SmsAuthViewPager viewPager) {
        super(viewPager);
        this.activity = activity;
    }

    @Override
    public void onTabSelected(SmsAuthTabLayout.Tab tab) {
        updateTabStyles(tab);
    }

    @Override
    public void onTabReset() {
        // Nothing to do
    }

    @Override
    public void updateTabStyles(SmsAuthTabLayout.Tab tab) {
        final int currentPosition = tab.getPosition();
        // The first child holds the tab views
        ViewGroup slidingTabStrip = (ViewGroup) activity.tabLayout.getChildAt(0);
        if (null != slidingTabStrip) {
            for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                int res;
                // With three tabs and tab 1 selected, tab 0 gets active_prev, tab 1 active and tab
                // 2 not_active_end; with tab 2 selected, tab 0 gets not_active, tab 1 active_prev
                // and tab 2 active_end.
                if (i == currentPosition) {
                    if (currentPosition == slidingTabStrip.getChildCount() - 1) {
                        res = R.drawable.rpcsdk_sms_auth_tab_active_end;
                    } else {
                        res = R.drawable.rpcsdk_sms_auth_tab_active;
                    }
                } else if (i == currentPosition - 1) {
                    res = R.drawable.rpcsdk_sms_auth_tab_active_prev;
                } else if (i == slidingTabStrip.getChildCount() - 1) {
                    res = R.drawable.rpcsdk_sms_auth_tab_not_active_end;
                } else {
                    res = R.drawable.rpcsdk_sms_auth_tab_not_active;
                }
                slidingTabStrip.getChildAt(i).setBackgroundResource(res);
                // Each tab view is disabled, so moving between steps is left to code that selects
                // tabs and pager pages.
                slidingTabStrip.getChildAt(i).setEnabled(false);
            }
        }
    }
}
