/*
 * Writes error-level log lines tagged with the source class name, but only while debugEnabled is
 * true, and here it is false.
 */
package network;

import android.util.Log;

public final class DebugLog
{
  public static final Boolean debugEnabled = Boolean.valueOf(false);
  
  public static void log(Class<?> source, String message)
  {
    if (debugEnabled.booleanValue()) {
      Log.e(source.getName(), message);
    }
  }
}
