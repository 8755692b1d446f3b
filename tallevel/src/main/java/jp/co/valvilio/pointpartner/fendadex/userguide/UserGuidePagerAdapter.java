/*
 * Supplies the two tutorial pages to a pager: position 0 gets a new first page, and any other
 * position gets the second page, with getCount limiting positions to 0 and 1.
 */
package jp.co.valvilio.pointpartner.fendadex.userguide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * ユーザーチュートリアルのページビューアのアダプター
 */
final class UserGuidePagerAdapter extends FragmentPagerAdapter {
    UserGuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return new UserGuideFirstFragment();
        }

        return new UserGuideSecondFragment();
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
