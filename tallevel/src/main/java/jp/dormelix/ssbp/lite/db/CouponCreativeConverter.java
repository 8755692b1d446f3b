/*
 * Room type converter that stores an SSBPCouponCreative as a JSON string column and rebuilds it
 * with Gson.
 */
package jp.dormelix.ssbp.lite.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import jp.dormelix.ssbp.core.model.SSBPCouponCreative;

public class CouponCreativeConverter {
    @TypeConverter
    public SSBPCouponCreative toSSBPCouponCreative(String couponCreative) {
        Gson gson = new Gson();
        // Gson reads only fields present in the JSON and leaves the others at their defaults.
        return gson.fromJson(couponCreative, SSBPCouponCreative.class);
    }

    @TypeConverter
    public String fromSSBPCouponCreative(SSBPCouponCreative couponCreative) {
        Gson gson = new Gson();
        return gson.toJson(couponCreative);
    }
}
