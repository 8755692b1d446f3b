/*
 * Singleton layer over the coupon DAO that stamps timestamps and defaults on SSBPCoupon objects
 * before writing them. Every write is fire-and-forget on the io scheduler and only logs its
 * outcome. Writes that yield no value use Completable; the rest use a Single that emits a
 * constant. Single reads run on io and deliver on the main thread. LiveData reads come straight
 * from the DAO.
 */
package jp.dormelix.ssbp.lite.db.repo;

import androidx.lifecycle.LiveData;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.lite.db.SSBPDatabase;
import jp.dormelix.ssbp.lite.db.dao.SSBPCouponDao;

public class SSBPCouponRepositoryImpl implements SSBPCouponRepository {

    private static final String TAG = "SSBPCouponRepository";

    /**
     * Volatile so the double-checked locking in getInstance publishes the constructed repository
     * safely.
     */
    private static volatile SSBPCouponRepository instance = null;

    /**
     * The first call's database wins; later arguments are ignored once the instance exists.
     */
    public static SSBPCouponRepository getInstance(SSBPDatabase ssbpDatabase) {
        if (instance == null) {
            synchronized (SSBPCouponRepositoryImpl.class) {
                if (instance == null) {
                    instance = new SSBPCouponRepositoryImpl(ssbpDatabase);
                }
            }
        }
        return instance;
    }

    private final SSBPCouponDao couponDao;

    private SSBPCouponRepositoryImpl(SSBPDatabase ssbpDatabase) {
        this.couponDao = ssbpDatabase.ssbpCouponDao();
    }

    @Override
    public void insertCoupon(SSBPCoupon coupon) {
        // The same instant is stored in favoriteCheckDate and beaconCreatedDate, so the two start
        // out equal.
        Date time = Calendar.getInstance().getTime();
        coupon.setFavoriteCheckDate(time);
        coupon.setBeaconCreatedDate(time);
        // A null favorite becomes false before the insert, so the row is not written with a null
        // flag from this path.
        if (coupon.getFavorite() == null)
            coupon.setFavorite(false);
        Single.create((SingleEmitter<Long> emitter) -> {
            long id = couponDao.insertCoupon(coupon);
            emitter.onSuccess(id);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (id) -> {
                            // -1 from the DAO insert triggers a full-row update of the same
                            // object, so a repeated coupon is overwritten rather than dropped.
                            if (id == -1)
                                couponDao.updateCoupon(coupon);
                            LogUtil.rawI(TAG, "Insert Coupon success :: [coupon_id= " + coupon.getCouponId() + "]");
                        },
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public Single<List<SSBPCoupon>> getCoupon() {
        // The query runs on io and the result is observed on the Android main thread.
        return couponDao.getCoupon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<SSBPCoupon>> getCouponDeleted() {
        // Same threading as getCoupon, with the DAO's deleted-coupon query.
        return couponDao.getCouponDeleted()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<SSBPCoupon>> getCouponTypeBeacon(String couponId) {
        // The couponId is passed straight to the DAO, and the result is still a list.
        return couponDao.getCouponTypeBeacon(couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public LiveData<List<SSBPCoupon>> getCouponLiveData() {
        // Passed through without schedulers; Room's LiveData does its own background querying.
        return couponDao.getCouponLiveData();
    }

    @Override
    public LiveData<List<SSBPCoupon>> getBeaconCouponLiveData() {
        return couponDao.getBeaconCouponLiveData();
    }

    @Override
    public LiveData<List<SSBPCoupon>> getFavoriteCouponLiveData() {
        return couponDao.getFavoriteCouponLiveData();
    }

    @Override
    public LiveData<SSBPCoupon> getCoupon(String couponId) {
        // Watches a single coupon by id through Room's LiveData.
        return couponDao.getCoupon(couponId);
    }

    @Override
    public void updateUsedCoupon(SSBPCoupon coupon) {
        // Completable is used because the write yields no value; only the used flag is sent, along
        // with the id.
        Completable.create(emitter -> {
            couponDao.updateUsedCoupon(coupon.getCouponId(), coupon.getUsed());
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> LogUtil.rawI(TAG, "Update coupon success :: [coupon_id= " + coupon.getCouponId() + "]"),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public void updateNewCoupon(SSBPCoupon coupon) {
        Completable.create(emitter -> {
            // Sends only the id and the new-coupon flag, leaving the other fields of the object
            // unwritten.
            couponDao.updateNewCoupon(coupon.getCouponId(), coupon.getNewCoupon());
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> LogUtil.rawI(TAG, "Update coupon success :: [coupon_id= " + coupon.getCouponId() + "]"),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public void updateFavoriteCoupon(SSBPCoupon coupon) {
        // One instant is stored in the object's createdDate and passed to the DAO together with
        // the favorite flag, so both hold the same time.
        Date time = Calendar.getInstance().getTime();
        coupon.setCreatedDate(time);
        Completable.create(emitter -> {
            couponDao.updateFavoriteCoupon(coupon.getCouponId(), coupon.getFavorite(), time);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> LogUtil.rawI(TAG, "Update coupon success :: [coupon_id= " + coupon.getCouponId() + "]"),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public void updateCoupon(SSBPCoupon coupon) {
        Single.create((SingleEmitter<Long> emitter) -> {
            // Emits a constant 1, so the success log does not reflect how many rows changed.
            couponDao.updateCoupon(coupon);
            emitter.onSuccess((long) 1);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (id) -> LogUtil.rawI(TAG, "Update coupon success :: [coupon_id= " + coupon.getCouponId() + "]"),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public void deleteAllCoupon() {
        Single.create((SingleEmitter<Long> emitter) -> {
            // Takes no coupon argument and logs the same message whatever the DAO removed.
            couponDao.deleteAllCoupon();
            emitter.onSuccess((long) 1);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (is) -> LogUtil.rawI(TAG, "Delete all Coupon success :: []"),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public void deleteCoupon(SSBPCoupon coupon) {
        Single.create((SingleEmitter<Long> emitter) -> {
            // Deletes by the coupon's id through deleteByUserId; the other fields of the object
            // are not used.
            couponDao.deleteByUserId(coupon.getCouponId());
            emitter.onSuccess((long) 1);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (is) -> LogUtil.rawI(TAG, "Delete Coupon success :: couponId : " + coupon.getCouponId()),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }

    @Override
    public void updateEndNewDateCoupon(SSBPCoupon coupon) {
        Completable.create(emitter -> {
            // Sends only the id and endNewDate; a null endNewDate is passed through unchanged.
            couponDao.updateEndNewDateCoupon(coupon.getCouponId(), coupon.getEndNewDate());
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> LogUtil.rawI(TAG, "Update coupon success :: [coupon_id= " + coupon.getCouponId() + "]"),
                        error -> LogUtil.rawE(TAG, error.getMessage(), error)
                );
    }
}
