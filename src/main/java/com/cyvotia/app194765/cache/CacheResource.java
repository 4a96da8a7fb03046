package com.cyvotia.app194765.cache;

import android.content.Context;

/**
 * Common functionality needed to store anything and get the size of it on disk.
 * 
 *
 */
public interface CacheResource  {

	/**
	 *  Stores the resource.
	 * @return true if storing the resource was successful
	 */
	public abstract boolean store(Context applicationContext, boolean deleteFiles);
	
	/**
	 * Find the size of the Resource.
	 * @param context for getting cache dir
	 * @return the size in bytes.
	 */
	public abstract long getSize(Context context);
	
	/**
	 * Completely removes the Resource, includes removing files.
	 * @param context used for getting paths
	 * @return true if remove successful
	 */
	public abstract boolean remove(Context context);

	/**
	 * @return true if the resource exists
	 */
	public abstract boolean exists(Context applicationContext);
	
	/**
	 * The key this resource is cached under; ResourceFactory.create receives keys of the same
	 * kind, and SortKey breaks expiry ties with it.
	 */
	public abstract Comparable getKey();

}
