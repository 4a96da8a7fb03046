package com.cyvotia.app194765.cache;

/**
 * Interface for classes that could be expired.
 * 
 *
 */
public interface Expirable {
	/**
	 * check whether the element is expired
	 * @return true if the element is expired
	 */
	public boolean isExpired();
}
