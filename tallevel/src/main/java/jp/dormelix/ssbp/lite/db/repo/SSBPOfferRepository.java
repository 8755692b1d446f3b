/*
 * Storage contract for offers: insert and update calls, and reads as a one-shot Single list or as
 * LiveData of all offers, favorites or one offer.
 */
package jp.dormelix.ssbp.lite.db.repo;

import androidx.lifecycle.LiveData;

import java.util.List;

import io.reactivex.Single;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.lite.db.entity.SSBPOfferUpdate;

public interface SSBPOfferRepository {
    void insertOffer(SSBPOffer offer);

    void updateUsedOffer(SSBPOffer offer);

    void updateFavoriteOffer(SSBPOffer offer);

    /**
     * Takes the SSBPOfferUpdate entity rather than SSBPOffer, unlike the other writes.
     */
    void updateOffer(SSBPOfferUpdate offer);

    Single<List<SSBPOffer>> getOffers();

    LiveData<List<SSBPOffer>> getOffersLiveData();

    LiveData<List<SSBPOffer>> getFavoriteOffersLiveData();

    LiveData<SSBPOffer> getOffer(String offerId);
}
