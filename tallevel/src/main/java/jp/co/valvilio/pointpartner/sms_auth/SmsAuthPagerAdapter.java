/*
 * Serves a fixed set of pages from two parallel arrays, fragments and titles, set by the screen.
 * getCount follows the fragments array, so titles needs an entry at every fragment index.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The pages of the SMS authentication screen, each with its tab title. */
final class SmsAuthPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both arrays start empty, so the pager has no pages until setFragments is called.
     */
    private String[] titles = new String[0];
    private Fragment[] fragments = new Fragment[0];

    SmsAuthPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    void setTitles(String[] titles) {
        this.titles = titles;
    }

    void setFragments(Fragment[] fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
