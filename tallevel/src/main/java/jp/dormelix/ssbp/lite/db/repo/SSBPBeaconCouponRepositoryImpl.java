/*
 * Wraps the beacon-coupon DAO as a process-wide singleton. Each write is started as a Single on
 * the io scheduler and returns immediately, logging success or failure. Reads are passed through:
 * the LiveData one as is, the Single ones moved to io with results delivered on the Android main
 * thread. insertBeaconCoupon tries an insert, switches to a full update when the insert was
 * ignored, and also starts a separate date refresh.
 */
package jp.dormelix.ssbp.lite.db.repo;

import androidx.lifecycle.LiveData;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;
import jp.dormelix.ssbp.lite.db.SSBPDatabase;
import jp.dormelix.ssbp.lite.db.dao.SSBPBeaconCouponDao;

public class SSBPBeaconCouponRepositoryImpl implements SSBPBeaconCouponRepository {

    private static final String TAG = "SSBPBeaconCouponRepository";

    /**
     * Volatile so that the double-checked null test in getInstance sees a fully constructed
     * instance.
     */
    private static volatile SSBPBeaconCouponRepository instance = null;

    /**
     * Only the first call's database is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static SSBPBeaconCouponRepository getInstance(SSBPDatabase ssbpDatabase) {
        if (instance == null) {
            synchronized (SSBPOfferRepositoryImpl.class) {
                if (instance == null) {
                    instance = new SSBPBeaconCouponRepositoryImpl(ssbpDatabase);
                }
            }
        }
        return instance;
    }

    private final SSBPBeaconCouponDao beaconCouponDao;

    private SSBPBeaconCouponRepositoryImpl(SSBPDatabase ssbpDatabase) {
        this.beaconCouponDao = ssbpDatabase.ssbpBeaconCouponDao();
    }

    @Override
    public void insertBeaconCoupon(SSBPBeaconCoupon beaconCoupon) {
        // The timestamp is set on the caller's object on the caller's thread, before the insert is
        // scheduled.
        beaconCoupon.setCreatedDate(Calendar.getInstance().getTime());
        // The Disposable from subscribe is not kept, so the insert cannot be cancelled and may
        // finish after this method returns.
        Single.create((SingleEmitter<Long> emitter) -> {
            long id = beaconCouponDao.insertBeaconCoupon(beaconCoupon);
            emitter.onSuccess(id);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (id) -> {
                            // -1 means INSERT OR IGNORE skipped the row, so the whole coupon is
                            // written with an update instead. This runs on the io thread because
                            // there is no observeOn.
                            if (id == -1) {
                                beaconCouponDao.updateBeaconCoupon(beaconCoupon);
                            }
                            LogUtil.rawI(TAG, "Insert BeaconCoupon success :: [beacon_coupon_id= " + beaconCoupon.getBeaconCouponId() + "]"); },
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
        // Starts as a separate io task, not chained to the insert above.
        updateBeaconInsertDate(beaconCoupon);
    }

    @Override
    public void updateBeaconInsertDate(SSBPBeaconCoupon beaconCoupon) {
        // Takes its own timestamp here, apart from the createdDate set on the object during
        // insert.
        Date createdDate = Calendar.getInstance().getTime();
        Single.create((SingleEmitter<Long> emitter) -> {
            // Only the stored created_date changes; the object's own createdDate field is left
            // alone.
            beaconCouponDao.updateBeaconInsertDate(beaconCoupon.getBeaconCouponId(), createdDate);
            emitter.onSuccess((long) 1);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (id) -> {
                            if (id == -1) {
                                beaconCouponDao.updateBeaconCoupon(beaconCoupon);
                            }
                            LogUtil.rawI(TAG, "Insert BeaconCoupon success :: [beacon_coupon_id= " + beaconCoupon.getBeaconCouponId() + "]"); },
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public void updateBeaconCoupon(SSBPBeaconCoupon beaconCoupon) {
        // Fire-and-forget full-row update; a missing row is logged as success because the DAO does
        // not report a count.
        Single.create((SingleEmitter<Long> emitter) -> {
            beaconCouponDao.updateBeaconCoupon(beaconCoupon);
            emitter.onSuccess((long) 1);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (id) -> LogUtil.rawI(TAG, "update BeaconCoupon success :: [beacon_coupon_id= " + beaconCoupon.getBeaconCouponId() + "]"),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public LiveData<List<SSBPBeaconCoupon>> getBeaconCouponLiveData() {
        // Room's LiveData already queries off the main thread, so no scheduler is applied here.
        return beaconCouponDao.getBeaconCouponLiveData();
    }


    @Override
    public Single<List<SSBPBeaconCoupon>> getBeaconCoupon() {
        // The query runs on io and the list is delivered on the main thread, so subscribers may
        // touch UI directly.
        return beaconCouponDao.getBeaconCoupon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<SSBPBeaconCoupon>> getBeaconCouponById(String id) {
        // The result is a list, which is empty when no row has this id.
        return beaconCouponDao.getBeaconCouponById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void deleteBeaconCoupon(String id) {
        Single.create((SingleEmitter<Long> emitter) -> {
            // Logs success whether or not a row with this id existed.
            beaconCouponDao.deleteBeaconById(id);
            emitter.onSuccess((long) 1);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (is) -> LogUtil.rawI(TAG, "delete BeaconCoupon success :: [beacon_coupon_id= " + id + "]"),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }
}
