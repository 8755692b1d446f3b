package jp.co.valvilio.sdtd.network;

import java.util.Date;

public final class DaysSince {

    /** Whole days from the time in ms to the date. */
    public static long calculate(long time, Date date) {
        return (date.getTime() - time) / 86400000L;
    }
}
