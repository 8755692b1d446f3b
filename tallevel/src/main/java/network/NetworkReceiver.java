/*
 * Broadcast receiver that NetworkStateMonitor registers on old API levels, holding the monitor as
 * its listener.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class NetworkReceiver
  extends BroadcastReceiver
{
  private final ReceiverListener listener;
  
  public NetworkReceiver(NetworkStateMonitor monitor)
  {
    this.listener = monitor;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // It acts only on the background-data setting change, and only when a listener was given and a
    // connectivity service is available; other actions are ignored.
    if (intent.getAction().equals("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED") && (this.listener != null))
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager != null)
      {
        connectivityManager.getBackgroundDataSetting();
        this.listener.getClass();
      }
    }
  }
  
  public static abstract interface ReceiverListener {}
}
