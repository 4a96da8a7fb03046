package com.cyvotia.app194765.cache.store;

import java.util.Map;

/**
 * Turns an object into a map and back; both stores cast keys and values to String.
 */
public interface MapPersistable {

	/**
	 * The implementation will read itself out of the provided map
	 * 
	 * @param map
	 *            The map to read from
	 */
	void fromMap(final Map map);

	/**
	 * The implementation will return a map with all its internal values
	 * 
	 * @return The map of internal values
	 */
	Map toMap();
}
