/*
 * Tracks a connection state that starts as CONNECTED, is set from the airplane-mode setting at
 * create, and can be changed by callers.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;

import com.cyvotia.app194765.util.NetworkUtil;

public final class ConnectivityModule extends BaseModule {

    private ConnectionState connectionState = ConnectionState.CONNECTED;

    @Override
    protected final void onCreateModule(Context context) {
        // create only ever produces AIRPLANE_MODE or CONNECTED, so DISCONNECTED arrives only
        // through setConnectionState.
        if (NetworkUtil.isAirplaneModeOn(context)) {
            connectionState = ConnectionState.AIRPLANE_MODE;
        } else {
            connectionState = ConnectionState.CONNECTED;
        }
    }

    public final ConnectionState getConnectionState() {
        return connectionState;
    }

    public final void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

}
