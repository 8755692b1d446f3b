/*
 * Declares offer table operations: bulk and single insert, an update from an SSBPOfferUpdate,
 * single-column updates of used and favorite by offer id, and reads as one-shot Single lists or as
 * LiveData.
 */
package jp.dormelix.ssbp.lite.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import io.reactivex.Single;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.lite.db.entity.SSBPOfferUpdate;

public interface SSBPOfferDao {
    void insertOffers(SSBPOffer... offer);

    long insertOffer(SSBPOffer offer);

    void updateOffer(SSBPOfferUpdate offer);

    void updateUsedOffer(String offerId, int used);

    void updateFavoriteOffer(String offerId, Boolean isFavorite);

    Single<List<SSBPOffer>> getOffers();

    LiveData<List<SSBPOffer>> getOffersLiveData();

    LiveData<List<SSBPOffer>> getFavoriteOffersLiveData();

    LiveData<SSBPOffer> getOffer(String offerId);
}
