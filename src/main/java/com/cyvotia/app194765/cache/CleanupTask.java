package com.cyvotia.app194765.cache;

import java.util.TimerTask;

/**
 * This is TimerTask implementation that triggers the cache cleaning.
 *
 */
final class CleanupTask extends TimerTask {
	private CacheManager manager;
	
	CleanupTask(CacheManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Do the work of cleaning the cache.
	 */
	@Override
	public final void run() {
		// Runs on the Timer's background thread, not the thread that scheduled it.
		this.manager.cleanup();
	}

}
