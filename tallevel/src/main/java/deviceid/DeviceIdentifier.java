/*
 * Picks one identifier for the device at construction and exposes it only as an MD5 hex digest.
 * resolveDeviceId returns the first non-null value from a fixed fallback order, skipping
 * permission-gated sources whose permission is not granted. getHashedDeviceId hashes that stored
 * value on each call and returns null when no source gave one.
 */
package deviceid;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdentifier
{
  private String deviceId;
  
  public DeviceIdentifier(Context context)
  {
    this.deviceId = resolveDeviceId(context);
  }
  
  // Tries the serial number, Wi-Fi MAC, Bluetooth address, Android ID and finally the ro.serialno property.
  private static String resolveDeviceId(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    String packageName = context.getPackageName();
    int sdkInt = Build.VERSION.SDK_INT;
    String id;
    // Build.SERIAL is read only from API 9 up to, but not including, API 28.
    if ((sdkInt < Build.VERSION_CODES.P) && (sdkInt >= Build.VERSION_CODES.GINGERBREAD)) {
      id = Build.SERIAL;
    } else {
      id = null;
    }
    if (id != null) {
      return id;
    }
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null)
    {
      NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
      // Only Wi-Fi entries are used, and only when ACCESS_WIFI_STATE is granted. The
      // first non-null MAC is returned.
      for (NetworkInfo networkInfo : networkInfos)
      {
        if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && (packageManager.checkPermission("android.permission.ACCESS_WIFI_STATE", packageName) == PackageManager.PERMISSION_GRANTED)) {
          id = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
          // This fixed address counts as no value, so the search moves on to the next source.
          if ("02:00:00:00:00:00".equals(id)) {
            id = null;
          }
        }
        if (id != null) {
          return id;
        }
      }
    }
    if (packageManager.checkPermission("android.permission.BLUETOOTH", packageName) == PackageManager.PERMISSION_GRANTED)
    {
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      if (adapter != null) {
        id = adapter.getAddress();
        if ("02:00:00:00:00:00".equals(id)) {
          id = null;
        }
      }
      if (id != null) {
        return id;
      }
    }
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId != null) {
      return androidId;
    }
    // Last resort; a null here makes getHashedDeviceId return null.
    return System.getProperty("ro.serialno");
  }
  
  /**
   * Hashes the id's bytes in the platform default charset and writes each of the 16 digest bytes
   * as two lowercase hex digits, giving 32 characters.
   */
  public final String getHashedDeviceId()
  {
    if (this.deviceId == null) {
      return null;
    }
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(this.deviceId.getBytes());
      byte[] bytes = digest.digest();
      StringBuffer buffer = new StringBuffer();
      int i = 0;
      while (i < bytes.length)
      {
        // Masking with 0xFF keeps negative bytes positive: byte -1 becomes 255 and prints as ff
        // rather than ffffffff.
        StringBuilder hex = new StringBuilder(String.valueOf(Integer.toHexString(bytes[i] & 0xFF)));
        // Pads one-digit output so each byte takes exactly two characters; for example, byte 10
        // gives a and becomes 0a.
        while (hex.length() < 2)
        {
          int length = hex.toString().length();
          hex.insert(0, new String(new char[2 - length]).replace('\000', '0'));
        }
        buffer.append(hex.toString());
        i += 1;
      }
      return buffer.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      // A missing MD5 provider is logged and yields null instead of an exception.
      Log.d("DeviceInformation", e.toString());
      return null;
    }
  }
}
