package com.cyvotia.app194765.cache;

/**
 * Helper class that holds the duration and expiry time of the {@link CacheResource}, as well
 * as the CacheResource and whether or not the CacheEntry is eternal (has no expiry time).
 * 
 *
 */
final class CacheEntry {

	private CacheManager manager;
	long expiry;
	long duration;
	private boolean eternal;
	private CacheResource resource;
	private Comparable key;


	public CacheEntry(CacheManager cacheManager, CacheResource cacheResource, Comparable key, long duration) {
		manager = cacheManager;
		this.eternal = false;
		this.resource = cacheResource;
		this.key = key;
		this.duration = duration;
		// handle long overflow
		if(duration > 0) {
			this.duration = duration;
			long now = System.currentTimeMillis(); 
			// Adding now could overflow past Long.MAX_VALUE, so very long durations are stored as
			// the expiry itself, e.g. Long.MAX_VALUE stays Long.MAX_VALUE.
			if(duration < Long.MAX_VALUE - now) {
				this.expiry = duration + now;
			} else {
				this.expiry = duration;
			}
		} else {
			this.eternal = true;
		}
	}

	public final long getExpiry() {
		return this.expiry;
	}

	/**
	 *
	 * @return the duration for which the CacheResource is valid
	 */
	public final long getDuration() {
		return this.duration;
	}
	
	public final CacheResource getResource() {
		return this.resource;
	}
	
	public final Comparable getKey() {
		return this.key;
	}

	@Override
	public final boolean equals(Object object) {
		return object instanceof CacheEntry && this.resource.equals(((CacheEntry) object).resource);
	}
	
	@Override
	public final int hashCode() {
		// Hashes by the wrapped resource only, ignoring key and expiry.
		return this.resource.hashCode();
	}
	
	@Override
	public final String toString() {
		return this.resource.toString();
	}

	/**
	 * 
	 * @return true if this CacheEntry has no expiry time
	 */
	public final boolean isEternal() {
		return this.eternal;
	}
	
	public final void setEternal(boolean eternal) {
		this.eternal = eternal;
	}

}
