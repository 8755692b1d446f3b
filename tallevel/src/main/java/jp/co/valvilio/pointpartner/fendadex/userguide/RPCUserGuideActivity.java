/*
 * Hosts the guide pages in a ViewPager and turns a page's button click into either a page change
 * or a result for the caller.
 */
package jp.co.valvilio.pointpartner.fendadex.userguide;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.pointpartner.fendadex.R;

/**
 * The first-run guide: two pages, the second offering registration and login. Returns RESULT_OK
 * with the extra "rakuten.pointcard.intent.extra.BUTTON": 1 for login, 2 for registration.
 */
public class RPCUserGuideActivity extends FragmentActivity implements UserGuideFragment.OnButtonClickListener {

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_user_guide);
        pager = findViewById(R.id.rpcsdk_user_guide_pager);
        pager.setAdapter(new UserGuidePagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onButtonClick(int pageNo) {
        // Page number 1 only moves the pager to the second page and sets no result.
        if (pageNo == 1) {
            pager.setCurrentItem(1);
            return;
        }
        // Page number 3 maps to 1 (login); any other number, such as 2, maps to 2 (registration).
        setResult(RESULT_OK, new Intent().putExtra("rakuten.pointcard.intent.extra.BUTTON", pageNo == 3 ? 1 : 2));
        finish();
    }
}
