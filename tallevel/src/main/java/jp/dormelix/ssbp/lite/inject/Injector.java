/*
 * Holds the application context in a static weak reference and uses it to hand out the shared
 * database and the offer, beacon-coupon and coupon repositories. initialized must run before any
 * getter. Each repository getter goes through getSSBPDatabase, which checks that state first.
 */
package jp.dormelix.ssbp.lite.inject;

import android.content.Context;

import java.lang.ref.WeakReference;

import jp.dormelix.ssbp.lite.db.SSBPDatabase;
import jp.dormelix.ssbp.lite.db.repo.SSBPBeaconCouponRepository;
import jp.dormelix.ssbp.lite.db.repo.SSBPBeaconCouponRepositoryImpl;
import jp.dormelix.ssbp.lite.db.repo.SSBPCouponRepository;
import jp.dormelix.ssbp.lite.db.repo.SSBPCouponRepositoryImpl;
import jp.dormelix.ssbp.lite.db.repo.SSBPOfferRepository;
import jp.dormelix.ssbp.lite.db.repo.SSBPOfferRepositoryImpl;

public class Injector {
    public static WeakReference<Context> sContext;

    /**
     * Throws ExceptionInInitializerError when initialized was never called, and
     * NullPointerException when the weakly held context has been collected.
     */
    public static void awareException() {
        if (sContext == null) {
            throw new ExceptionInInitializerError("Injector do not initialized");
        } else if (sContext.get() == null) {
            throw new NullPointerException("Context was null");
        }
    }

    public static void initialized(Context context) {
        // Only the application context is kept, not the activity or service that was passed in.
        sContext = new WeakReference<>(context.getApplicationContext());
    }

    public static Context getApplicationContext() {
        // Makes no check: before initialized, sContext is null and this throws
        // NullPointerException; after it, the result may be null once the context is collected.
        return sContext.get();
    }

    public static SSBPDatabase getSSBPDatabase() {
        awareException();

        return SSBPDatabase.getInstance(sContext.get());
    }

    public static SSBPOfferRepository getSSBPOfferRepository() {
        return SSBPOfferRepositoryImpl.getInstance(getSSBPDatabase());
    }

    public static SSBPBeaconCouponRepository getSSBPBeaconCouponRepository() {
        return SSBPBeaconCouponRepositoryImpl.getInstance(getSSBPDatabase());
    }

    public static SSBPCouponRepository getSSBPCouponRepository() {
        return SSBPCouponRepositoryImpl.getInstance(getSSBPDatabase());
    }
}
