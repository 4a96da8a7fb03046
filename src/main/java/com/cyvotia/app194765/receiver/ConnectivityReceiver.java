package com.cyvotia.app194765.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.logging.ConnectionState;
import com.cyvotia.app194765.logging.ConnectivityModule;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.util.NetworkUtil;

public class ConnectivityReceiver extends BroadcastReceiver {

   @Override
   public void onReceive(Context context, Intent intent) {
      final ConnectivityModule connectivityModule
         = ModuleRegistry.getInstance().getConnectivityModule();
      
      // With airplane mode off, a broadcast that reports no network sets DISCONNECTED, and any
      // other sets CONNECTED.
      if (NetworkUtil.isAirplaneModeOn(context)) {
         LoggerModule.getLogger().info("Airplane mode on");
         connectivityModule.setConnectionState(ConnectionState.AIRPLANE_MODE);
      } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
         connectivityModule.setConnectionState(ConnectionState.DISCONNECTED);
      } else {
         // notify the connectivity module that the connection is back on and
         // the application can be used again
         connectivityModule.setConnectionState(ConnectionState.CONNECTED);
      }
   }
}
