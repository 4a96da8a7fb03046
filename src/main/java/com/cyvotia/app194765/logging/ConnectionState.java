/*
 * Lists the three connection states that ConnectivityModule can hold.
 */
package com.cyvotia.app194765.logging;

public enum ConnectionState {

    CONNECTED, AIRPLANE_MODE, DISCONNECTED;

}
