/*
 * Tracks network availability through static state that initialize fills in: the application
 * context, the connectivity manager and the result of the ACCESS_NETWORK_STATE check.
 * getNetworkType and isConnected read that state and answer -1 or false whenever the permission
 * was not granted, so initialize must run first. On API levels below 14, initialize also registers
 * a NetworkReceiver once.
 */
package network;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * All state is static. isConnected returns false until initialize has run with a usable
 * context.
 */
public final class NetworkStateMonitor
  implements NetworkReceiver.ReceiverListener
{
  private static Context appContext;
  private static ConnectivityManager connectivityManager;
  /**
   * The one instance that initialize returns and hands to the receiver as its listener.
   */
  private static NetworkStateMonitor instance = new NetworkStateMonitor();
  /**
   * Starts at -1, the same value as PERMISSION_DENIED, so before initialize getNetworkType returns
   * -1 and isConnected returns false.
   */
  private static int permissionState = -1;
  private static boolean receiverRegistered = false;
  
  public static NetworkStateMonitor initialize(Context context)
  {
    // A null context clears appContext but leaves any earlier permission result and cached manager
    // in place.
    appContext = context != null ? context.getApplicationContext() : null;
    if (context != null)
    {
      permissionState = context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", appContext.getPackageName());
      connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager == null) {
        // Without a connectivity service this returns null instead of the singleton, and no
        // receiver is registered.
        return null;
      }
      NetworkStateMonitor monitor = instance;
      // A receiver is registered once, only below API 14, with this singleton as its listener.
      // Nothing here unregisters it.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && !receiverRegistered)
      {
        receiverRegistered = true;
        connectivityManager.getBackgroundDataSetting();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED");
        appContext.registerReceiver(new NetworkReceiver(monitor), filter);
      }
    }
    return instance;
  }
  
  // 1: Wi-Fi, 2: 2G mobile, 3: 3G mobile, -1: no network or unknown type
  public static int getNetworkType()
  {
    NetworkInfo activeNetworkInfo;
    if (permissionState == PackageManager.PERMISSION_GRANTED)
    {
      activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    }
    else
    {
      if (DebugLog.debugEnabled) {
        // The warning is guarded by DebugLog's flag, which is false, so nothing is logged.
        Log.w(NetworkStateMonitor.class.getName(), "Application does not have ACCESS_NETWORK_STATE Permission");
      }
      activeNetworkInfo = null;
    }
    if (activeNetworkInfo != null)
    {
      // Any unlisted subtype, such as LTE, falls through to -1.
      if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        return 1;
      }
      if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
      {
        // Mobile subtypes map to generations; for example, EDGE gives 2 and HSPA gives 3.
        switch (activeNetworkInfo.getSubtype())
        {
        case TelephonyManager.NETWORK_TYPE_GPRS: 
        case TelephonyManager.NETWORK_TYPE_EDGE: 
        case TelephonyManager.NETWORK_TYPE_CDMA: 
        case TelephonyManager.NETWORK_TYPE_1xRTT: 
          return 2;
        case TelephonyManager.NETWORK_TYPE_UMTS: 
        case TelephonyManager.NETWORK_TYPE_EVDO_0: 
        case TelephonyManager.NETWORK_TYPE_EVDO_A: 
        case TelephonyManager.NETWORK_TYPE_HSDPA: 
        case TelephonyManager.NETWORK_TYPE_HSUPA: 
        case TelephonyManager.NETWORK_TYPE_HSPA: 
          return 3;
        default: 
          break;
        }
      }
    }
    return -1;
  }
  
  public static boolean isConnected()
  {
    // This returns false without the permission, and it reads appContext directly rather than
    // the cached manager.
    if (appContext == null || permissionState != PackageManager.PERMISSION_GRANTED) {
      return false;
    }
    ConnectivityManager manager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    boolean connected = false;
    if (manager != null && manager.getActiveNetworkInfo() != null)
    {
      connected = false;
      // A network that is still connecting counts as connected, so it returns true.
      if (manager.getActiveNetworkInfo().isConnectedOrConnecting()) {
        connected = true;
      }
    }
    return connected;
  }
}
