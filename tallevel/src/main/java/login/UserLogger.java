/*
 * Buffers log entries per thread and writes them to the Android log only when the outermost
 * beginLog/endLog scope closes, or at once when no scope is open. Each beginLog must be paired
 * with an endLog, as LoginServiceImpl does in finally blocks. Nested scopes, such as logout called
 * inside login, keep entries buffered until the outer scope ends. Error entries are printed on
 * every flush, while info entries are printed only when verbose is set.
 */
package login;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

/** Logger implementation */
public final class UserLogger {
  /**
   * Each thread gets its own buffer, so concurrent callers never mix their entries or depth
   * counts.
   */
  private static ThreadLocal<LogBuffer> logBuffers = new ThreadLocal() {
    @Override
    protected final Object initialValue() {
      return new UserLogger.LogBuffer();
    }
  };
  public static boolean verbose = false;

  private static final class LogBuffer {
    int depth = 0;
    ArrayList entries = new ArrayList();
  }

  private static final class LogEntry {
    String tag;
    String message;
    Throwable throwable;
    long timestamp;
    boolean isError;

    public LogEntry(boolean isErr, String aTag, String message, Exception th) {
      this.tag = aTag;
      this.message = message;
      this.throwable = th;
      this.timestamp = SystemClock.elapsedRealtime();
      this.isError = isErr;
    }
  }

  public static synchronized void beginLog() {
    ++logBuffers.get().depth;
  }

  public static synchronized void logInfo(String format, Object... args) {
    LogBuffer b = logBuffers.get();
    b.entries.add(new LogEntry(
            false, "LoginServiceImpl", String.format(Locale.ENGLISH, format, args), null));
    flushLogs(b);
  }

  public static synchronized void logError(String format, Object... args) {
    LogBuffer b = logBuffers.get();
    b.entries.add(new LogEntry(
            true, "LoginServiceImpl", String.format(Locale.ENGLISH, format, args), null));
    flushLogs(b);
  }

  public static synchronized void logException(String tag, String message, Exception exception) {
    LogBuffer b = logBuffers.get();
    b.entries.add(new LogEntry(
            true, tag, message, exception));
    flushLogs(b);
  }

  public static synchronized void endLog() {
    LogBuffer b = logBuffers.get();
    // An endLog without a matching beginLog resets depth to zero and reports it instead of letting
    // depth go negative.
    if (--b.depth < 0) {
      b.depth = 0;
      Log.e("userlog", "Log was not started");
    }

    flushLogs(b);
  }

  private static synchronized void flushLogs(LogBuffer b) {
    // log only when not nested
    if (b.depth != 0 || b.entries.size() == 0) {
      return;
    }
    // something to log
    long time = ((LogEntry) b.entries.get(0)).timestamp;
    for (Object entry : b.entries) {
      if (!verbose && !((LogEntry) entry).isError) {
        continue;
      }
      long ntime = ((LogEntry) entry).timestamp;
      // Tags longer than 15 characters keep only their last 15, so they fit the %15s column.
      String tag = ((LogEntry) entry).tag.length() > 15
              ? ((LogEntry) entry).tag.substring(((LogEntry) entry).tag.length() - 15)
              : ((LogEntry) entry).tag;
      final String line = String.format(Locale.ENGLISH, "(+%-4d) [%15s] %s",
              new Object[] {ntime - time, tag, ((LogEntry) entry).message });
      if (((LogEntry) entry).isError) {
        if (((LogEntry) entry).throwable != null) {
          Log.e("userlog", line, ((LogEntry) entry).throwable);
        } else {
          Log.e("userlog", line);
        }
      } else if (verbose) {
        Log.d("userlog", line);
      }
      time = ntime;
    }
    // log time spent
    if (verbose) {
      Log.d("userlog",
              String.format(Locale.ENGLISH, " --- Total: %d ms", SystemClock.elapsedRealtime() - ((LogEntry) b.entries.get(0)).timestamp));
    }
    // The buffer is cleared after every flush, including info entries that were skipped because
    // verbose was off.
    b.entries.clear();
  }
}
