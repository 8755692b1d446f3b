/*
 * Keeps one Room database for the whole process and exposes its three DAOs; the first getInstance
 * call builds it and every later call returns that same object.
 */
package jp.dormelix.ssbp.lite.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import jp.dormelix.ssbp.lite.db.dao.SSBPBeaconCouponDao;
import jp.dormelix.ssbp.lite.db.dao.SSBPCouponDao;
import jp.dormelix.ssbp.lite.db.dao.SSBPOfferDao;

/**
 * The SDK's Room database (offers, coupons, beacon coupons; schema version 7, see
 * SSBPDatabase_Impl). An older schema is dropped and made anew.
 */
public abstract class SSBPDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "ssbp_sdk.db";
    private static volatile SSBPDatabase instance;

    public static SSBPDatabase getInstance(Context context) {
        // Double-checked locking: the volatile read skips the lock once the database is built, and
        // the second null check inside the lock stops two threads that both saw null from building
        // two databases. Passing the application context keeps no Activity alive.
        if (instance == null) {
            synchronized (SSBPDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), SSBPDatabase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract SSBPOfferDao ssbpOfferDao();

    public abstract SSBPBeaconCouponDao ssbpBeaconCouponDao();

    public abstract SSBPCouponDao ssbpCouponDao();
}
