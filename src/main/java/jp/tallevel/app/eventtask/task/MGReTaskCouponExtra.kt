/*
 * Carries a Coupon as a task extra through a Parcel: writeToParcel writes only the coupon and the
 * Creator reads one Coupon back, so both sides must keep the same layout.
 */
package jp.tallevel.app.eventtask.task

import android.os.Parcel
import android.os.Parcelable

import jp.tallevel.datamodel.Coupon

/**
 * クーポンイベントを指定したタスク時のextra
 * @param coupon 対象とするクーポン
 */
data class MGReTaskCouponExtra(
    val coupon: Coupon
): MGReEventTask.Extra, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        coupon.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<MGReTaskCouponExtra> {
        override fun createFromParcel(source: Parcel): MGReTaskCouponExtra {
            return MGReTaskCouponExtra(Coupon.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<MGReTaskCouponExtra?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, as Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MGReTaskCouponExtra> = Creator()
    }
}
