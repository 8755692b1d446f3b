/*
 * A static logging facade that gates every call except wtf, json, xml and printResponseError on
 * enableDebugLog() before writing anything. Each gated call also silently drops an empty or null
 * format or message. Calls then go either to Logger or straight to android.util.Log. The "raw"
 * variants and the Throwable overloads use android.util.Log and prefix the caller's tag with " ::
 * ". Because mContext is static, setting it once changes the gating for every caller in the
 * process.
 */
package jp.dormelix.ssbp.core.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import jp.dormelix.ssbp.core.config.SSBPSystemParamValue;

import org.json.JSONObject;

public class LogUtil {

    /**
     * Every direct android.util.Log call here writes under this tag, except w(String, String),
     * which uses the caller's tag.
     */
    public static final String TAG = "SSBP_SDK";
    public static boolean DEBUG = true;
    /**
     * While this is null, enableDebugLog() returns true and every gated call logs; once it is set,
     * each call reads the EnableDebugLog parameter again.
     */
    public static Context mContext;

    /**
     * Substitutes a fixed placeholder for a null format, since String.format would throw on it; a
     * format whose specifiers do not match args can still throw IllegalFormatException.
     */
    private static String getInputString(String log, Object... args) {

        if (log == null) {
            return "null log format";
        }
        return String.format(log, args);
    }

    /**
     * Runs on every gated log call, so a changed parameter takes effect on the next call without
     * caching.
     */
    public static boolean enableDebugLog() {
        if (mContext != null) {
            return (boolean)SSBPSystemParamValue.get("EnableDebugLog").getValue(mContext);
        } else {
            //mContextが未設定の時はログを出力する
            return true;
        }
    }

    public static void i(String format, Object... args) {
        if (!enableDebugLog()) return;
        // TextUtils.isEmpty is true for both null and "", so neither reaches Logger.
        if (TextUtils.isEmpty(format)) return;
        Logger.i(format, args);
    }

    public static void i(String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        Logger.i(message);
    }


    public static void rawI(String tag, String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        // For example, rawI("Scan", "start") writes "Scan :: start" at info level under SSBP_SDK.
        Log.i(TAG, tag + " :: " + message);
    }

    public static void rawI(String tag, String format, Object... args) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        // The empty check above already rejects null, so getInputString's placeholder is never
        // used here; only its String.format step matters.
        Log.i(TAG, tag + " :: " + getInputString(format, args));
    }

    public static void v(String format, Object... args) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Logger.v(format, args);
    }

    public static void v(String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        Logger.v(message);
    }

    public static void v(String format, Throwable throwable) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        // The text is passed literally with the throwable, so any % specifiers in it are not
        // formatted.
        Log.v(TAG, format, throwable);
    }

    public static void rawV(String tag, String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        Log.v(TAG, tag + " :: " + message);
    }

    public static void rawV(String tag, String format, Object... args) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Log.v(TAG, tag + " :: " + getInputString(format, args));
    }

    public static void d(String format, Object... args) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Logger.d(format, args);
    }

    public static void d(String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        Logger.d(message);
    }

    public static void d(String format, Throwable throwable) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Log.d(TAG, format, throwable);
    }

    public static void d(String tag, String format, Throwable throwable) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;

        // Same tag-prefix layout as the raw variants, e.g. "Net :: timeout", followed by the
        // throwable's stack trace.
        Log.d(TAG, tag + " :: " + format, throwable);
    }

    public static void e(String format, Object... args) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Logger.e(format, args);
    }

    public static void e(String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        Logger.e(message);
    }

    public static void rawE(String format, Throwable throwable) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Log.e(TAG, format, throwable);
    }

    public static void rawE(String tag, String format, Throwable throwable) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Log.e(TAG, tag + " :: " + format, throwable);
    }

    public static void w(final String format, Object... args) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Logger.w(format, args);
    }

    public static void w(String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        Logger.w(message);
    }

    public static void w(String tag, String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        // Unlike the other overloads, this writes under the caller's tag rather than TAG, so the
        // output does not appear under SSBP_SDK.
        Log.w(tag, message);
    }


    public static void w(String format, Throwable throwable) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;
        Log.w(TAG, format, throwable);
    }

    public static void rawW(String tag, String message) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(message)) return;
        Log.w(TAG, tag + " :: " + message);
    }

    public static void rawW(String tag, String format, Object... args) {
        if (!enableDebugLog()) return;
        if (TextUtils.isEmpty(format)) return;

        Log.w(TAG, tag + " :: " + getInputString(format, args));
    }

    public static void wtf(String message, Object... args) {
        // Neither gated nor empty-checked; a null message reaches getInputString's placeholder.
        // The formatted text goes to Logger as the argument of a fixed "%s" format instead of as a
        // format string.
        Logger.wtf("%s", getInputString(message, args));
    }


    public static void json(String json) {
        // Not gated by enableDebugLog(), so it is passed on even when debug logging is off.
        Logger.json(json);
    }

    public static void xml(String xml) {
        Logger.json(xml);
    }


    public static void printJsonRequest(String method, String url, JSONObject requestJson) {
        if (!enableDebugLog()) return;
        Logger.i("[Request] [%s] [API = %s]", method, url);
        // Writes the method/URL header at info level, then the body; a null requestJson throws
        // NullPointerException at toString().
        Logger.json(requestJson.toString());
    }

    public static void printJsonResponse(String method, String url, JSONObject responseJson) {
        if (!enableDebugLog()) return;
        Logger.i("[Response] [%s] [API = %s]", method, url);
        Logger.json(responseJson.toString());
    }

    public static void printResponseError(String method, String url, String error) {
        // Not gated, so the header goes out at info level and the error text at error level
        // whatever the EnableDebugLog setting.
        Logger.i("[ResponseError], [%s], [API = %s]", method, url);
        Logger.e(error);
    }

    public static void printJsonResponse(String method, String url, String responseJson) {
        if (!enableDebugLog()) return;
        Logger.i("[Response] [%s] [API = %s]", method, url);
        // String overload: the response text is passed on as is, without going through JSONObject.
        Logger.json(responseJson);
    }

}
