package com.cyvotia.app194765.cache;

/**
 * Comparable and immutable class that is used within CacheManager
 * to sort {@link CacheResource} map, and determine iteration order. Sorting is done
 * using {@link Comparable#compareTo(Object)} method.
 * @see CacheEntry
 * @see CacheManager#cleanup
 */
final class SortKey implements Comparable {

	private CacheManager owner;
	private long expiry;
	Comparable key;
	
	SortKey(CacheManager owner, Comparable key, long time) {
		this.owner = owner;
		this.expiry = time;
		this.key = key;
	}
	
	/**
	 * Compares key based on expiry time, if expiry times are equal, the order is
	 * determined by comparing the keys.
	 */
	@Override
	public final int compareTo(Object item) {
		// Earlier expiry sorts first, e.g. 100 before 200; on equal expiry keys compare in
		// reverse, so larger keys come first. Non-SortKey arguments throw ClassCastException.
		SortKey other = (SortKey)item;
		
		//If the other's key expires before this key then this key comes after the other key (higher count)
		//If the other's key expires after this key then this key comes before the other key (lower count)
		return (other.expiry > this.expiry ? -1 :
			       (other.expiry < this.expiry ? 1:other.key.compareTo(this.key)));
	}
	
	@Override
	public int hashCode() {
		// Uses owner and key only, matching equals; expiry is left out, so two keys equal here can
		// still compare unequal by expiry.
		final int prime = 31;
		int result = 1;
		result = prime * result + owner.hashCode();
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}
	
	/**
	 * Two SortKeys are equal if their keys and owners are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SortKey other = (SortKey) obj;
		if (!owner.equals(other.owner))
			return false;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		return key.toString();
	}
	
}
