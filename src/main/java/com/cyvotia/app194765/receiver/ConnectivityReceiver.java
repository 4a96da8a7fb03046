package com.cyvotia.app194765.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
      
      // The intent's contents are not checked. Any broadcast received while airplane mode is off
      // sets the state to CONNECTED.
      if (NetworkUtil.isAirplaneModeOn(context)) {
         LoggerModule.getLogger().info("Airplane mode on");
         connectivityModule.setConnectionState(ConnectionState.AIRPLANE_MODE);
      } else {
         // notify the connectivity module that the connection is back on and
         // the application can be used again
         connectivityModule.setConnectionState(ConnectionState.CONNECTED);
      }
   }
}
