/*
 * Contract for entries that RetryCache loads: loadData yields a status code that LoadTask stores
 * through setStatus, and attempts limit retries.
 */
package com.cyvotia.app194765.cache.loader;

import android.content.Context;

import com.cyvotia.app194765.cache.CacheResource;
import com.cyvotia.app194765.listener.StatusListener;

public interface LoadableEntry extends CacheResource {
	
	int loadData(Context context, StatusListener listener);
	void setStatus(int status);
	int getStatus();
	int getAttempts();
	void incrementAttempts();
	boolean isCached();

}
