/*
 * Hosts a CouponView from the layout given to the constructor, asks it to load coupons once the
 * activity is created and passes resume and pause on to it.
 */
package jp.dormelix.ssbp.lite.view.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import jp.dormelix.ssbp.sdk.R;

public class CouponActivity extends AppCompatActivity {
  public CouponView couponView;

  public CouponActivity() {
    super(R.layout.activity_coupon);
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, CouponActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    couponView = findViewById(R.id.viewCoupon);
    couponView.loadCoupon(this);
  }

  @Override
  public void onResume() {
    // The view's hooks run before the matching super calls, both on resume and on pause.
    couponView.onResume(this);
    super.onResume();
  }

  @Override
  public void onPause() {
    couponView.onPause();
    super.onPause();
  }
}
