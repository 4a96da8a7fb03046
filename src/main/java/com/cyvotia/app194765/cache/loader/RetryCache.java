package com.cyvotia.app194765.cache.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app194765.cache.CacheManager;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;

/**
 * Cache whose entries are loaded in the background. Loading stops once an entry's attempt count
 * passes maxAttempts, but that limit only applies to some statuses.
 */
public class RetryCache extends CacheManager {

	private int maxAttempts = 5;

	/**
	 * Only the most recently started load is kept, so cancelTask() can stop that one alone.
	 */
	private AsyncTask	task;

	public RetryCache(final Context context, final int initialCapacity, final int maxCapacity) {
		super(context, initialCapacity, maxCapacity);
	}

	public final void cancelTask() {
		if (this.task != null && !this.task.isCancelled()) {
			this.task.cancel(true);
		}
	}

	/**
	 * A missing key is reported to the listener with a null entry and RESULT_FAIL_NOT_FOUND.
	 */
	public final void load(final Comparable key, final StatusListener callback) {
		boolean load = false;
		final LoadableEntry entry = (LoadableEntry) super.get(key);
		if (entry != null) {
			final int currStatus = entry.getStatus();
			load = shouldRetry();
			if (!load) {
				// Only the two high flag bits count here. For example RESULT_SUCCESS_CACHE &
				// 0x11000000 gives 0x01000000, which always reloads without the attempt check.
				final int status = entry.getStatus() & 0x11000000;
				if(status == 0x01000000) {
					load = true;
				} else {
					load = false;
				}
				
				if(!load) {
					// A maxAttempts of zero or less removes the limit. The count is checked before
					// it is incremented, so with 5 the entry is fetched at counts 0 to 5, six
					// tries in all.
					if(maxAttempts > 0 && (entry.getAttempts() > maxAttempts)) {
						LoggerModule.getLogger().info(
								"Max attempts for [" + key + "] of [" + this.maxAttempts + "] exceeded");
						load = false;
					} else {
						load = true;
					}
				}
			}
			if (load) {
				// An entry that is already cached is reported with RESULT_SUCCESS_CACHE and no
				// attempt is counted.
				if (entry.isCached()) {
					callback.onStatus(entry, ResultCodes.RESULT_SUCCESS_CACHE);
				} else {
					entry.incrementAttempts();
					this.task = new LoadTask().execute(new LoadRequest(entry, callback, this.context));
				}
			} else {
				callback.onStatus(entry, currStatus);
			}
		} else {
			callback.onStatus(null, ResultCodes.RESULT_FAIL_NOT_FOUND);
		}
	}

	/**
	 * Returning true makes load() skip both checks and always load.
	 */
	protected boolean shouldRetry() {
		return false;
	}

	public final void setMaxAttempts(final int max) {
		this.maxAttempts = max;
	}
}
