/*
 * Holds the entry, status listener and Context for one background load; RetryCache builds one per
 * load and LoadTask reads it back through the getters.
 */
package com.cyvotia.app194765.cache.loader;

import android.content.Context;

import com.cyvotia.app194765.listener.StatusListener;

public final class LoadRequest {

	private StatusListener	callback;
	private LoadableEntry	entry;
	private Context			context;

	public LoadRequest(final LoadableEntry entry, final StatusListener callback,
			final Context context) {
		this();
		this.callback = callback;
		this.entry = entry;
		this.context = context;
	}
	
	/**
	 * Leaves all three fields null, so LoadTask given such a request fails on getEntry and returns
	 * RESULT_FAIL_UNKNOWN.
	 */
	public LoadRequest() {
		super();
	}
	
	public final StatusListener getCallback() {
		return callback;
	}

	public final LoadableEntry getEntry() {
		return entry;
	}
	
	public final Context getContext() {
		return context;
	}
	

}
