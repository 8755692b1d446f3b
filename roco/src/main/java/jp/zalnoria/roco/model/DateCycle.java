/*
 * Names the interval units Year, Month, Day and Hour, with Gson JSON names, and maps each to a
 * java.util.Calendar field constant.
 */
package jp.zalnoria.roco.model;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

/**
 * 日付の間隔の種類.
 * 年、月、日、時間の4つの間隔の単位が存在する.
 */
public enum DateCycle {
    @SerializedName("YEAR") Year,
    @SerializedName("MONTH") Month,
    @SerializedName("DAY") Day,
    @SerializedName("HOUR") Hour
    ;

    /**
     * The switch covers all four constants, so the initial 0 is never returned; the result is a
     * field number such as Calendar.MONTH, usable with Calendar.add or set.
     */
    public final int getCalendarUnit() {
        int calendarUnit = 0;
        switch (this) {
            case Year:
                calendarUnit = Calendar.YEAR;
                break;
            case Month:
                calendarUnit = Calendar.MONTH;
                break;
            case Day:
                calendarUnit = Calendar.DAY_OF_MONTH;
                break;
            case Hour:
                calendarUnit = Calendar.HOUR;
                break;
        }

        return calendarUnit;
    }
}
