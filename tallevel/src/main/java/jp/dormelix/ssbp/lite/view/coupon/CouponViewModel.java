/*
 * Acts as a thin pass-through between the coupon screen and the offer, coupon and beacon-coupon
 * repositories obtained from Injector. Getters return the repositories' LiveData as-is and update
 * methods forward the model, so apart from one offer holder and one disposable container this
 * class keeps no data of its own.
 */
package jp.dormelix.ssbp.lite.view.coupon;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.lite.inject.Injector;

class CouponViewModel extends ViewModel {

    private static final String TAG = CouponViewModel.class.getSimpleName();

    private SSBPOffer offer;
    /**
     * offer is still null when this runs, so the LiveData is created holding a set null value, and
     * observers are called once with null.
     */
    private final MutableLiveData<SSBPOffer> offerLiveData = new MutableLiveData<>(offer);
    private final CompositeDisposable disposable = new CompositeDisposable();

    public CouponViewModel() {
    }

    public LiveData<SSBPOffer> getOfferLiveData() {
        return offerLiveData;
    }

    public LiveData<List<SSBPOffer>> getOffersLiveData() {
        // The repository is looked up through Injector on every call, not cached in a field.
        return Injector.getSSBPOfferRepository().getOffersLiveData();
    }

    public LiveData<List<SSBPOffer>> getFavoriteOffersLiveData() {
        return Injector.getSSBPOfferRepository().getFavoriteOffersLiveData();
    }

    public void updateUsedOffer(SSBPOffer offer) {
        Injector.getSSBPOfferRepository().updateUsedOffer(offer);
    }

    public void updateFavoriteOffer(SSBPOffer offer) {
        Injector.getSSBPOfferRepository().updateFavoriteOffer(offer);
    }

    /**
     * CouponView calls this after it has already flipped the favorite flag, so the coupon is
     * stored as passed.
     */
    public void updateFavoriteCoupon(SSBPCoupon coupon) {
        Injector.getSSBPCouponRepository().updateFavoriteCoupon(coupon);
    }

    public LiveData<List<SSBPBeaconCoupon>> getSSBPBeaconCouponLiveData() {
        return Injector.getSSBPBeaconCouponRepository().getBeaconCouponLiveData();
    }

    public LiveData<List<SSBPCoupon>> getCouponsLiveData() {
        return Injector.getSSBPCouponRepository().getCouponLiveData();
    }

    public LiveData<List<SSBPCoupon>> getBeaconCouponsLiveData() {
        // These are coupon models for beacon coupons, separate from the SSBPBeaconCoupon list
        // returned above.
        return Injector.getSSBPCouponRepository().getBeaconCouponLiveData();
    }

    public LiveData<List<SSBPCoupon>> getFavoriteCouponLiveData() {
        return Injector.getSSBPCouponRepository().getFavoriteCouponLiveData();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // dispose ends the container and everything it holds; the clear that follows has nothing
        // left to remove.
        disposable.dispose();
        disposable.clear();
    }
}
