package com.cyvotia.app194765.cache;

/**
 * I can be used with CacheManager to create concrete CacheResources, as necessary.
 *
 */
public interface ResourceFactory {
	/**
	 * Builds a concrete CacheResource for the given cache key.
	 */
	public CacheResource create(Comparable key);
}
