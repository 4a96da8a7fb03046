/*
 * Maps keys to CacheEntry wrappers under one lock: every public method is synchronized, since the
 * reaper Timer's thread runs CleanupTask alongside callers. get and put start the reaper lazily
 * when a reap cycle is set, so pause lasts only until the next access. Two limits apply, both
 * picking victims in sortedKeys' expiry order: maxCapacity bounds the entry count at put time and
 * keeps the victims' files, while maxCapacityBytes bounds total resource size during cleanup and
 * deletes them.
 */
package com.cyvotia.app194765.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TreeSet;

/**
 * Keeps CacheResources by key, each in a {@link CacheEntry} that expires defaultTtl ms after it
 * was put (never when the TTL is 0 or less). Missing keys are created through the
 * ResourceFactory. Every reap cycle, {@link #cleanup()} releases expired entries, then the
 * soonest-expiring ones while the resources' size is over maxCapacityBytes.
 */
public class CacheManager {

	protected Context context;

	private final Map entries;
	private final int maxCapacity;
	private ResourceFactory factory;
	/**
	 * -1 keeps entries eternal until setDefaultTtl; the value is read at put, so a change leaves
	 * the expiry of existing entries alone.
	 */
	private long defaultTtl = -1;
	/**
	 * -1 turns the byte limit in cleanup off; only values above 0 are enforced.
	 */
	private long maxCapacityBytes = -1;
	private long reapCycle = -1;
	/**
	 * Null while no reaper runs; startReaper creates it and cancelReaper clears it, so at most one
	 * Timer exists.
	 */
	private Timer reaper;

	public CacheManager(Context context, int initialCapacity, int maxCapacity) {
		this.context = context;
		// Keeps the map's capacity at least 1, so a negative argument cannot make HashMap throw.
		this.entries = new HashMap(Math.max(initialCapacity, 1));
		// 0 or less means no limit on the entry count, as the check in put shows.
		this.maxCapacity = maxCapacity;
	}

	public void init(Context context) {
		// Swaps in the application context, so the cache does not hold an activity alive.
		this.context = context.getApplicationContext();
	}

	public final void setResourceFactory(ResourceFactory factory) {
		this.factory = factory;
	}

	public final void setDefaultTtl(long ttl) {
		this.defaultTtl = ttl;
	}

	public final void setMaxCapacityBytes(long maxCapacityBytes) {
		this.maxCapacityBytes = maxCapacityBytes;
	}

	/**
	 * Runs cleanup every cycle ms from now on; 0 or less turns the reaper off.
	 */
	public final synchronized void setReapCycle(long cycle) {
		this.reapCycle = cycle;
		// Cancel first, because startReaper does nothing while a Timer exists, and the new period
		// would otherwise not take effect.
		cancelReaper();
		startReaper();
	}

	/**
	 * Returns the resource under the key, creating and caching it through the factory when absent.
	 * Null when it is absent and there is no factory.
	 */
	public synchronized CacheResource get(Comparable key) {
		startReaper();
		CacheEntry entry = (CacheEntry) entries.get(key);
		if (entry == null) {
			if (factory == null) {
				return null;
			}
			CacheResource resource = factory.create(key);
			// Caching the new resource may evict others if the count goes over maxCapacity.
			put(key, resource);
			return resource;
		}
		return entry.getResource();
	}

	public synchronized boolean put(Comparable key, CacheResource resource) {
		startReaper();
		entries.put(key, new CacheEntry(this, resource, key, defaultTtl));
		// Example: with maxCapacity 2 holding a (expires at 10) and b (at 20), putting c (at 30)
		// gives 3 entries, so the walk starts at a and releases it, leaving b and c. The new key
		// is skipped, so it survives even when it expires soonest.
		if (maxCapacity > 0 && entries.size() > maxCapacity) {
			Iterator order = sortedKeys().iterator();
			while (entries.size() > maxCapacity && order.hasNext()) {
				Comparable oldest = ((SortKey) order.next()).key;
				if (!oldest.equals(key)) {
					release(oldest, false);
				}
			}
		}
		return true;
	}

	public synchronized Set keySet() {
		// A sorted copy that callers can iterate while the cache changes; this needs the keys to
		// be mutually Comparable.
		return new TreeSet(entries.keySet());
	}

	/**
	 * Drops the entry and deletes its files, so the next get creates and loads it afresh.
	 */
	public synchronized void invalidate(Comparable key) {
		release(key, true);
	}

	/**
	 * Frees every entry's memory; the files stay.
	 */
	public synchronized void clear() {
		List keys = new ArrayList(entries.keySet());
		for (int i = 0; i < keys.size(); i++) {
			release((Comparable) keys.get(i), false);
		}
	}

	public synchronized void cleanup() {
		long now = System.currentTimeMillis();
		long totalBytes = 0;
		// Iterates a separate TreeSet rather than the map, so release can remove map entries
		// mid-loop.
		Iterator order = sortedKeys().iterator();
		List kept = new ArrayList();
		while (order.hasNext()) {
			Comparable key = ((SortKey) order.next()).key;
			CacheEntry entry = (CacheEntry) entries.get(key);
			// Expired entries lose their files too; survivors are listed in expiry order with
			// their sizes summed.
			if (!entry.isEternal() && entry.getExpiry() <= now) {
				release(key, true);
			} else {
				kept.add(key);
				totalBytes += entry.getResource().getSize(context);
			}
		}
		// Example: with a limit of 100 and kept sizes 60 (soonest) then 50, the total is 110, so
		// the first is released, leaving 50 and ending the loop. Eternal entries come last, so
		// they go only when releasing the expiring ones is not enough.
		for (int i = 0; maxCapacityBytes > 0 && totalBytes > maxCapacityBytes && i < kept.size(); i++) {
			Comparable key = (Comparable) kept.get(i);
			totalBytes -= ((CacheEntry) entries.get(key)).getResource().getSize(context);
			release(key, true);
		}
	}

	/**
	 * Stops the reaper until the cache is next used.
	 */
	public synchronized void pause() {
		cancelReaper();
	}

	public synchronized void stop() {
		// Works like pause: reapCycle stays set, so the next get or put starts a new reaper.
		cancelReaper();
	}

	/**
	 * Soonest expiry first; eternal entries last.
	 */
	private TreeSet sortedKeys() {
		TreeSet sorted = new TreeSet();
		for (Iterator it = entries.values().iterator(); it.hasNext();) {
			CacheEntry entry = (CacheEntry) it.next();
			// Eternal entries get Long.MAX_VALUE, sorting them after every real expiry time.
			sorted.add(new SortKey(this, entry.getKey(), entry.isEternal() ? Long.MAX_VALUE : entry.getExpiry()));
		}
		return sorted;
	}

	private void release(Comparable key, boolean deleteFiles) {
		// Removing first makes a missing key a no-op; store then receives the flag that says
		// whether the files go too.
		CacheEntry entry = (CacheEntry) entries.remove(key);
		if (entry != null) {
			entry.getResource().store(context, deleteFiles);
		}
	}

	private void startReaper() {
		if (reaper == null && reapCycle > 0) {
			// The daemon Timer does not keep the process from exiting; its first run comes one
			// cycle from now.
			reaper = new Timer("Cache reaper", true);
			reaper.schedule(new CleanupTask(this), reapCycle, reapCycle);
		}
	}

	private void cancelReaper() {
		if (reaper != null) {
			reaper.cancel();
			reaper = null;
		}
	}
}
