/*
 * Computes, for the Year, Month, Week or Day cycle, the Date at which the current period began, in
 * the device's default time zone. getStartDate zeroes the time of day on a fresh Calendar, then
 * moves the date back to the first day of the year, month or week, leaving Day at today's
 * midnight; getDayOfWeekIndex supplies how many days the week case steps back.
 */
package jp.zalnoria.roco.model;

import kotlin.collections.CollectionsKt;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

/**
 * ジオフェンスアクションの上限回数の適用サイクル.
 */
public enum GeofenceActionLimitCycle {
    @SerializedName("YEAR") Year,
    @SerializedName("MONTH") Month,
    @SerializedName("WEEK") Week,
    @SerializedName("DAY") Day
    ;

    public final Date getStartDate() {
        Calendar calendar = Calendar.getInstance();

        // 時刻部分を0にリセットする
        for (Number i : CollectionsKt.listOf(new Integer[] {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND})) {
            calendar.set(i.intValue(), 0);
        }

        switch (this) {
            case Year:
                // set(year, month, date) leaves the hour, minute, second and millisecond fields
                // untouched, so the midnight reset above survives.
                calendar.set(calendar.get(Calendar.YEAR), 0, 1);
                break;
            case Month:
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
                break;
            case Week:
                // Subtracting the weekday index lands on Sunday; a day below 1 rolls into the
                // previous month because Calendar is lenient by default, e.g. Tuesday 1 March
                // gives day -1, which becomes Sunday 27 February in a non-leap year.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH) - getDayOfWeekIndex(calendar));
                break;
            case Day:
                break;
        }

        Date result = calendar.getTime();
        return result;
    }

    private int getDayOfWeekIndex(Calendar targetCalendar) {
        int index = 0;
        int day = targetCalendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                index = 0;
                break;
            case Calendar.MONDAY:
                index = 1;
                break;
            case Calendar.TUESDAY:
                index = 2;
                break;
            case Calendar.WEDNESDAY:
                index = 3;
                break;
            case Calendar.THURSDAY:
                index = 4;
                break;
            case Calendar.FRIDAY:
                index = 5;
                break;
            case Calendar.SATURDAY:
                index = 6;
                break;
        }

        return index;
    }
}
