/*
 * Gathers static helpers: a private preferences store reached through the application context,
 * request signing that pairs a seconds timestamp with a SHA-256 digest, UTC and local date
 * formatting, and list, hex and number conversions. makeDigest writes its digest both to a
 * process-wide field and to the calling thread's slot, and getResult reads it back, so a request
 * is signed by calling makeDigest first and getResult after.
 */
package jp.dormelix.ssbp.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the SDK: its own preferences, request signing, date strings and small conversions.
 */
public final class SSBPUtility {
    private static final String PREF_NAME = "ssbp_utility";
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Digest of the last makeDigest call.
     */
    private static String result = "";

    /**
     * Digest of the last makeDigest call made on the current thread.
     */
    private static final ThreadLocal<String> threadResult = new ThreadLocal<>();

    private SSBPUtility() {
    }

    /**
     * Going through the application context means every caller, activity or service, reaches the
     * same file.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String storeString(Context context, String key) {
        // A missing key reads as the empty string.
        return preferences(context).getString(key, "");
    }

    public static void storeString(Context context, String value, String key) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static Integer storeInteger(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void storeInteger(Context context, Integer value, String key) {
        // A null value is stored as 0, so it reads back the same as an unset key.
        preferences(context).edit().putInt(key, value == null ? 0 : value).apply();
    }

    /**
     * Signs a request: t is the current time in seconds, and the digest (read with getResult) is
     * the SHA-256 hex of appKey, t and the secret key joined.
     *
     * @return t
     */
    public static synchronized Integer makeDigest(String appKey, String secretKey) {
        // Seconds, truncated: at 5,999 ms t is 5.
        int t = (int) (System.currentTimeMillis() / 1000L);
        // Key, decimal t and secret are joined with no separator: appKey "k", t 5 and secret "s"
        // hash the text "k5s".
        result = sha256(appKey + t + secretKey);
        // The thread's own copy lets getResult return this digest even if another thread signs in
        // between.
        threadResult.set(result);
        return t;
    }

    public static synchronized String getResult() {
        String own = threadResult.get();
        // A thread that never called makeDigest gets the latest digest from any thread, or the
        // empty string before the first call.
        return own != null ? own : result;
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x writes each byte, negative ones included, as two lowercase hex digits, so
                // the result is always 64 characters.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Splits a list into consecutive parts of at most size items.
     */
    public static <T> List<List<T>> divideList(List<T> list, int size) {
        List<List<T>> parts = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            // Each part is copied, so the parts don't follow later changes to the source; 5 items
            // with size 2 give parts of 2, 2 and 1, and an empty list gives no parts.
            parts.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return parts;
    }

    public static String getApplicationVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields the empty string instead of an exception.
            return "";
        }
    }

    /**
     * @return milliseconds from start to end
     */
    public static long getDiffTime(Date start, Date end) {
        // Negative when end is before start.
        return end.getTime() - start.getTime();
    }

    public static Gson getGson() {
        return new GsonBuilder().create();
    }

    /**
     * Hex text to bytes, in reverse byte order when reversed is true.
     */
    public static byte[] hexStringToByteArray(String hex, boolean reversed) {
        int len = hex.length() / 2;
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            // An odd trailing character is ignored: "0a1b" gives {0x0a, 0x1b}, and reversed gives
            // {0x1b, 0x0a}.
            byte b = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            data[reversed ? len - 1 - i : i] = b;
        }
        return data;
    }

    /**
     * Whether the text is a number.
     */
    public static boolean isCreatable(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            // Anything Double.parseDouble accepts after trimming counts, such as "1e3", "-2.5" or
            // "NaN".
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidURL(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static String makeLocaleDateTimeToString(Date date) {
        // Formats in the device's default time zone; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(FORMAT_DATE_TIME, Locale.US).format(date);
    }

    public static Date makeUTCDateTimeFromString(String text) {
        try {
            return utc().parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String makeUTCDateTimeFromString(Date date) {
        return utc().format(date);
    }

    public static String makeUTCDateTimeToString(Date date) {
        return utc().format(date);
    }

    public static String makeUTCDateToString(Date date) {
        return utc().format(date);
    }

    private static SimpleDateFormat utc() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and these static
        // methods may run on any thread.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE_TIME, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }
}
