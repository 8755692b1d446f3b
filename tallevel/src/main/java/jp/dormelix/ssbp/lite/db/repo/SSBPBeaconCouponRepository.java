/*
 * Storage contract for beacon coupons: inserts, two kinds of update, delete by id, and reads
 * either as a LiveData list or as one-shot RxJava Singles.
 */
package jp.dormelix.ssbp.lite.db.repo;

import androidx.lifecycle.LiveData;

import java.util.List;

import io.reactivex.Single;
import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;

public interface SSBPBeaconCouponRepository {
    void insertBeaconCoupon(SSBPBeaconCoupon beaconCoupon);

    void updateBeaconInsertDate(SSBPBeaconCoupon beaconCoupon);

    void updateBeaconCoupon(SSBPBeaconCoupon beaconCoupon);

    LiveData<List<SSBPBeaconCoupon>> getBeaconCouponLiveData();

    Single<List<SSBPBeaconCoupon>> getBeaconCoupon();

    /**
     * Returns a list, not a single coupon, for one id.
     */
    Single<List<SSBPBeaconCoupon>> getBeaconCouponById(String id);

    void deleteBeaconCoupon(String id);
}
