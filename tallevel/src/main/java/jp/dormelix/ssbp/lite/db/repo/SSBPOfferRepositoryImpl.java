/*
 * Persists and reads offers through the DAO taken from the database, as one shared instance per
 * process. Write methods start fire-and-forget RxJava jobs on the io scheduler and only log how
 * they end, so callers get no result or error back. Read methods return the DAO's Single or
 * LiveData, with the Single subscribed on the io scheduler and delivered on the Android main
 * thread.
 */
package jp.dormelix.ssbp.lite.db.repo;

import androidx.lifecycle.LiveData;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPOffer;
import jp.dormelix.ssbp.lite.db.EntityTransformer;
import jp.dormelix.ssbp.lite.db.SSBPDatabase;
import jp.dormelix.ssbp.lite.db.dao.SSBPOfferDao;
import jp.dormelix.ssbp.lite.db.entity.SSBPOfferUpdate;

public class SSBPOfferRepositoryImpl implements SSBPOfferRepository {

    private static final String TAG = SSBPOfferRepository.class.getSimpleName();
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SSBPOfferRepository instance = null;
    private final SSBPOfferDao offerDao;

    /**
     * Only the first call uses the database argument; later calls return the existing instance and
     * ignore what they are given.
     */
    public static SSBPOfferRepository getInstance(SSBPDatabase ssbpDatabase) {
        if (instance == null) {
            synchronized (SSBPOfferRepositoryImpl.class) {
                if (instance == null) {
                    instance = new SSBPOfferRepositoryImpl(ssbpDatabase);
                }
            }
        }
        return instance;
    }

    private SSBPOfferRepositoryImpl(SSBPDatabase ssbpDatabase) {
        offerDao = ssbpDatabase.ssbpOfferDao();
    }

    @Override
    public void insertOffer(SSBPOffer offer) {
        // insert returns -1 when the row already exists; fall back to an update then
        Single.<Long>create(emitter -> emitter.onSuccess(offerDao.insertOffer(offer)))
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    // The subscribe callback has no observeOn, so this fallback update also runs
                    // on the io thread. The success log follows both the insert path and the
                    // update path.
                    if (aLong == -1)
                        offerDao.updateOffer(EntityTransformer.transform(offer));
                    LogUtil.rawI(TAG, "Insert offer success :: [offer_id= " + offer.getOfferId() + "]");
                }, throwable -> LogUtil.rawE(TAG, throwable.getMessage(), throwable));
    }

    @Override
    public void updateUsedOffer(SSBPOffer offer) {
        // The DAO call runs synchronously inside the Completable, so any exception it throws goes
        // to the error consumer and is logged, never to the caller.
        Completable.create(emitter -> { offerDao.updateUsedOffer(offer.getOfferId(), offer.getUsed()); emitter.onComplete(); })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> LogUtil.rawI(TAG, "Update offer success :: [offer_id= " + offer.getOfferId() + "]"),
                        throwable -> LogUtil.rawE(TAG, throwable.getMessage(), throwable));
    }

    @Override
    public void updateFavoriteOffer(SSBPOffer offer) {
        // Same pattern as updateUsedOffer, writing only the favorite flag for the offer's ID.
        Completable.create(emitter -> { offerDao.updateFavoriteOffer(offer.getOfferId(), offer.getFavorite()); emitter.onComplete(); })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> LogUtil.rawI(TAG, "Update offer success :: [offer_id= " + offer.getOfferId() + "]"),
                        throwable -> LogUtil.rawE(TAG, throwable.getMessage(), throwable));
    }

    @Override
    public void updateOffer(SSBPOfferUpdate offer) {
    }

    @Override
    public Single<List<SSBPOffer>> getOffers() {
        // Subscribing starts the query on an io thread, and the list arrives on the main thread,
        // so callers can touch views in their callbacks.
        return offerDao.getOffers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public LiveData<List<SSBPOffer>> getOffersLiveData() {
        // Returned as is, with no scheduler applied here.
        return offerDao.getOffersLiveData();
    }

    @Override
    public LiveData<List<SSBPOffer>> getFavoriteOffersLiveData() {
        return offerDao.getFavoriteOffersLiveData();
    }

    @Override
    public LiveData<SSBPOffer> getOffer(String offerId) {
        return offerDao.getOffer(offerId);
    }
}
