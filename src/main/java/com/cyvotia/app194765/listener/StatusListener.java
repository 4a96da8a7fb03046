/*
 * Callback pair that reports a sender's integer status or an error message.
 */
package com.cyvotia.app194765.listener;

public interface StatusListener {
	void onStatus(Object sender, Integer status);
	void onError(String error);
}
