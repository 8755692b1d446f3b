/*
 * Storage contract for coupons: writes are plain calls, and reads come as one-shot RxJava Singles
 * or as LiveData that observers follow.
 */
package jp.dormelix.ssbp.lite.db.repo;

import androidx.lifecycle.LiveData;

import java.util.List;

import io.reactivex.Single;
import jp.dormelix.ssbp.core.model.SSBPCoupon;

public interface SSBPCouponRepository {
    void insertCoupon(SSBPCoupon coupon);

    Single<List<SSBPCoupon>> getCoupon();

    Single<List<SSBPCoupon>> getCouponDeleted();

    Single<List<SSBPCoupon>> getCouponTypeBeacon(String couponId);

    LiveData<List<SSBPCoupon>> getCouponLiveData();

    LiveData<List<SSBPCoupon>> getBeaconCouponLiveData();

    LiveData<List<SSBPCoupon>> getFavoriteCouponLiveData();

    /**
     * Overloads getCoupon: with an id it gives LiveData of one coupon, while the no-argument form
     * gives a Single list.
     */
    LiveData<SSBPCoupon> getCoupon(String couponId);

    void updateUsedCoupon(SSBPCoupon coupon);

    void updateNewCoupon(SSBPCoupon coupon);

    void updateFavoriteCoupon(SSBPCoupon coupon);

    void updateCoupon(SSBPCoupon coupon);

    void deleteAllCoupon();

    void deleteCoupon(SSBPCoupon coupon);

    void updateEndNewDateCoupon(SSBPCoupon coupon);
}
