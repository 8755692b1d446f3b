/*
 * Every public call ends in log, which returns at once under LogLevel.NONE, runs String.format
 * only when arguments are given, appends a throwable's stack trace and prefixes the thread name
 * unless that is hidden. Configuration lives in one static Settings object that init renames and
 * returns, so the tag and options from the latest init apply to every later call.
 */
package jp.dormelix.ssbp.core.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logcat facade: formats the message, prints it under the tag given to init at the set level, and
 * pretty-prints JSON.
 */
public final class Logger {
    /**
     * One shared instance; init and the setters change it in place.
     */
    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    public static void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    public static void json(String json) {
        if (json == null || json.trim().isEmpty()) {
            d("Empty/Null json content");
            return;
        }
        try {
            String trimmed = json.trim();
            // Text starting with "[" is parsed as an array, anything else as an object, indented
            // by two spaces; unparsable text logs "Invalid Json" as an error.
            d(trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2));
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

    private static void log(int priority, Throwable throwable, String message, Object... args) {
        if (settings.logLevel == LogLevel.NONE) {
            return;
        }
        // Formatting only with arguments keeps d("50%") printed as is, while d("%d items", 3)
        // prints "3 items"; a null message prints as an empty line.
        String text = message == null ? "" : (args == null || args.length == 0 ? message : String.format(message, args));
        if (throwable != null) {
            text += "\n" + Log.getStackTraceString(throwable);
        }
        if (!settings.showThreadInfo) {
            Log.println(priority, settings.tag, text);
            return;
        }
        // On the main thread d("%d items", 3) prints "Thread: main :: 3 items".
        Log.println(priority, settings.tag, "Thread: " + Thread.currentThread().getName() + " :: " + text);
    }

    /**
     * What init returns; each setter returns the settings again.
     */
    public static final class Settings {
        /**
         * Defaults until init and the setters change them: this tag, thread names shown, every
         * message logged.
         */
        private String tag = "PRETTYLOGGER";
        private boolean showThreadInfo = true;
        private LogLevel logLevel = LogLevel.FULL;

        /** No stack lines are printed, so the count is not kept. */
        public Settings setMethodCount(int methodCount) {
            return this;
        }

        public Settings hideThreadInfo() {
            showThreadInfo = false;
            return this;
        }

        public Settings setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
