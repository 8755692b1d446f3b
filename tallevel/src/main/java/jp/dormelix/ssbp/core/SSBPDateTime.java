/*
 * Static date helpers built on SimpleDateFormat and Calendar: formatting the current time in local
 * time or UTC, shifting an instant by the local zone offset, parsing strings, and subtracting or
 * comparing dates. Each method builds its own formatter per call, so no state is shared between
 * calls.
 */
package jp.dormelix.ssbp.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import jp.dormelix.ssbp.core.logger.LogUtil;

public class SSBPDateTime {
    public final static String FORMAT_DATE_1 = "yyyy-MM-dd";
    public final static String FORMAT_DATE_TIME = "yyyy/MM/dd HH:mm:ss";
    public final static String FORMAT_DATE_TIME_1 = "yyyy-MM-dd HH:mm:ss";
    private final static String TAG = "SSBPDateTime" + " - ";

    public static String getCurrentDateString(String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.JAPANESE);
            Calendar calendar = Calendar.getInstance();
            return sdf.format(calendar.getTime());
        } catch (Exception e) {

        }
        // Reached only when building or applying the formatter throws, for example on an invalid
        // pattern.
        return "00000000000000";
    }

    public static String getCurrentUTCDateString(String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Only the formatter's zone changes, not the instant; at 09:00 in a UTC+9 zone this
            // prints 00:00.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar calendar = Calendar.getInstance();
            return sdf.format(calendar.getTime());
        } catch (Exception e) {

        }
        return "00000000000000";
    }

    public static Date gmttoLocalDate(Date gmtDate) {
        String sLocalTz = Calendar.getInstance().getTimeZone().getID();
        TimeZone tz = TimeZone.getTimeZone(sLocalTz);
        Date dateLocal = null;
        // Adds the local zone's offset at that instant, daylight saving included; in a UTC+9 zone
        // the result is nine hours later.
        dateLocal = new Date(gmtDate.getTime() + tz.getOffset(gmtDate.getTime()));
        return dateLocal;
    }

    public static Date getCurrentDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.JAPANESE);
        Date date = null;
        try {
            Calendar calendar = Calendar.getInstance();
            String currentDate = sdf.format(calendar.getTime());
            // Formatting and then parsing drops whatever the pattern omits, so FORMAT_DATE_1
            // yields today's local midnight; a failed parse returns null.
            date = sdf.parse(currentDate);
        } catch (ParseException e) {
            LogUtil.i("SSBPDateTime" + " - " + "getCurrentDates" + " - " + "ERROR:" + e);
            e.printStackTrace();
        }
        return date;
    }

    public static Date convertDateStringToDate(String dateStr, String formatDateOutput) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatDateOutput, Locale.JAPANESE);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            LogUtil.rawE(TAG, "convertStringToDate - ERROR:", e);
            e.printStackTrace();
        }

        return date;
    }

    public static long getDiffTime(Date startDate, Date endDate) {
        long startMs = (startDate != null) ? startDate.getTime() : 0;
        long endMs = (endDate != null) ? endDate.getTime() : 0;

        long diffMs = (endMs - startMs);
        // A null date counts as 0 ms; integer division truncates toward zero, so 1999 ms gives 1
        // and -1500 ms gives -1.
        long diffSec = diffMs / 1000;

        return diffSec;
    }

    public static boolean compareDateWithDate(Date date, Date date2) {
        boolean result = false;
        try {
            // True only when date is strictly earlier; a null first argument throws, is caught,
            // and leaves false.
            result = date.before(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
