/*
 * Declares the beacon coupon table operations: insert returning the new row id, whole-row update,
 * an insert-date update by coupon id, delete by id, and reads either as LiveData or as one-shot
 * RxJava Single lists.
 */
package jp.dormelix.ssbp.lite.db.dao;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import io.reactivex.Single;
import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;

public interface SSBPBeaconCouponDao {
    long insertBeaconCoupon(SSBPBeaconCoupon beaconCoupon);

    void updateBeaconCoupon(SSBPBeaconCoupon beaconCoupon);

    void updateBeaconInsertDate(String couponId, Date insertArrivalDate);

    void deleteBeaconById(String beaconCouponId);

    LiveData<List<SSBPBeaconCoupon>> getBeaconCouponLiveData();

    Single<List<SSBPBeaconCoupon>> getBeaconCoupon();

    Single<List<SSBPBeaconCoupon>> getBeaconCouponById(String beaconCouponId);
}
