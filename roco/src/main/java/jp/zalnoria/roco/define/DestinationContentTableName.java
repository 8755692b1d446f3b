/*
 * Content tables a destination refers to; Gson maps each constant to and from the snake-case
 * string shown.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

/**
 * 遷移先
 */
public enum DestinationContentTableName {

    @SerializedName("point") Point,
    @SerializedName("coupon") Coupon,
    @SerializedName("stamp") Stamp,
    @SerializedName("hint_point") HintPoint

}
