/*
 * Declares the coupon table operations that SSBPCouponDao_Impl carries out: insert and whole-row
 * update, single-column updates keyed by coupon id, deletes, and reads as one-shot RxJava Single
 * lists or as LiveData.
 */
package jp.dormelix.ssbp.lite.db.dao;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import io.reactivex.Single;
import jp.dormelix.ssbp.core.model.SSBPCoupon;

public interface SSBPCouponDao {
    long insertCoupon(SSBPCoupon coupon);

    void updateCoupon(SSBPCoupon coupon);

    Single<List<SSBPCoupon>> getCoupon();

    Single<List<SSBPCoupon>> getCouponDeleted();

    Single<List<SSBPCoupon>> getCouponTypeBeacon(String couponId);

    LiveData<List<SSBPCoupon>> getCouponLiveData();

    LiveData<List<SSBPCoupon>> getBeaconCouponLiveData();

    LiveData<List<SSBPCoupon>> getFavoriteCouponLiveData();

    LiveData<SSBPCoupon> getCoupon(String couponId);

    void updateUsedCoupon(String couponId, int used);

    void updateNewCoupon(String couponId, int newCoupon);

    void updateFavoriteCoupon(String couponId, Boolean isFavorite, Date favoriteCheckDate);

    void deleteAllCoupon();

    /**
     * SSBPCouponDao_Impl deletes the row whose coupon_id equals the argument.
     */
    void deleteByUserId(String couponId);

    void updateEndNewDateCoupon(String couponId, Date endNewDate);
}
