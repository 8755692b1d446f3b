/*
 * Holds the coupon or offer shown on the detail screen and forwards reads and updates to
 * repositories obtained from Injector. The activity creates it with a coupon and observes
 * getCouponLiveData, which asks the coupon repository for that coupon's id. Each delivered coupon
 * is written back through setSSBPCoupon, so later favorite and used updates act on it. The offer
 * members follow the same pattern for SSBPOffer.
 */
package jp.dormelix.ssbp.lite.view.coupon;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.lite.db.repo.SSBPCouponRepository;
import jp.dormelix.ssbp.lite.db.repo.SSBPOfferRepository;
import jp.dormelix.ssbp.lite.inject.Injector;

public class CouponDetailViewModel extends ViewModel {
    private final SSBPOfferRepository repository;
    private final static String TAG = "CouponViewModel";

    private SSBPOffer _ssbpOffer;
    private final MutableLiveData<SSBPOffer> offerLiveData;

    private SSBPCoupon _couponOffer;
    private final SSBPCouponRepository couponRepository;


    private final MutableLiveData<SSBPCoupon> couponLiveData;

    private final CompositeDisposable disposable;

    public CouponDetailViewModel() {
        repository = Injector.getSSBPOfferRepository();
        offerLiveData = new MutableLiveData<>(_ssbpOffer);

        couponRepository = Injector.getSSBPCouponRepository();
        couponLiveData = new MutableLiveData<>(_couponOffer);

        disposable = new CompositeDisposable();
    }

    public CouponDetailViewModel(SSBPCoupon couponOffer) {
        repository = Injector.getSSBPOfferRepository();
        offerLiveData = new MutableLiveData<>(_ssbpOffer);

        couponRepository = Injector.getSSBPCouponRepository();

        couponLiveData = new MutableLiveData<>(_couponOffer);
        _couponOffer = couponOffer;

        disposable = new CompositeDisposable();
    }

    public LiveData<SSBPOffer> getOfferLiveData() {
        // Returns a fresh repository query on each call, keyed by the current offer's id, so an
        // offer has to be set first.
        return Injector.getSSBPOfferRepository().getOffer(_ssbpOffer.getOfferId());
    }

    public void setSSBPOffer(SSBPOffer offer) {
        _ssbpOffer  = offer;
    }

    public void updateUsedOffer() {
        if (_ssbpOffer != null) {
            _ssbpOffer.setUsed(1);
            repository.updateUsedOffer(_ssbpOffer);
        }

    }

    public void updateFavoriteOffer() {
        if (_ssbpOffer != null) {
            _ssbpOffer.setFavorite(!_ssbpOffer.getFavorite());
            Injector.getSSBPOfferRepository().updateFavoriteOffer(_ssbpOffer);
        }
    }

    /**
     * The LiveData comes from the repository by coupon id rather than from couponLiveData, and
     * needs a coupon to be set.
     */
    public LiveData<SSBPCoupon> getCouponLiveData() {
        return Injector.getSSBPCouponRepository().getCoupon(_couponOffer.getCouponId());
    }

    public void setSSBPCoupon(SSBPCoupon couponOffer) {
        _couponOffer  = couponOffer;
    }

    public void updateUsedCoupon() {
        if (_couponOffer != null) {
            // Marks the coupon used with 1 and persists it; with no coupon nothing happens.
            _couponOffer.setUsed(1);
            couponRepository.updateUsedCoupon(_couponOffer);
        }
    }

    public void updateFavoriteCoupon() {
        if (_couponOffer != null) {
            // Toggles the flag in memory before persisting, so getCoupon reflects the change at
            // once.
            _couponOffer.setFavorite(!_couponOffer.getFavorite());
            Injector.getSSBPCouponRepository().updateFavoriteCoupon(_couponOffer);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public SSBPOffer getOffer() {
        return _ssbpOffer;
    }

    public SSBPCoupon getCoupon() {
        return _couponOffer;
    }
}
