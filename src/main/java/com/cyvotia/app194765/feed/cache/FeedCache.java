/*
 * Configures a retrying cache of feed references. put takes each key as a String and each resource
 * as a FeedCacheRef, and points the ref back at this cache before storing it, so the ref can reach
 * the FeedParser given through setFeedLoader. init reads the TTL, the byte limit and the reap
 * cycle from AppProperties.
 */
package com.cyvotia.app194765.feed.cache;

import android.content.Context;

import com.cyvotia.app194765.cache.CacheResource;
import com.cyvotia.app194765.cache.loader.RetryCache;
import com.cyvotia.app194765.config.AppProperties;
import com.cyvotia.app194765.feed.parse.FeedParser;
import com.cyvotia.app194765.util.StorageUtils;

public final class FeedCache extends RetryCache {
	private FeedParser feedLoader;
	
	@Override
	public final boolean put(Comparable url, CacheResource cacheRes) {
		String target = (String)url;
		FeedCacheRef ref = (FeedCacheRef)cacheRes;
		
		// Both loads on the ref read the parser through this back-reference, so it must be set
		// before the ref is stored; a non-String key or another resource type throws
		// ClassCastException.
		ref.setCache(this);
		return super.put(target, ref);
	}

	/**
	 * Absent properties give 1 initial and 200 maximum entries.
	 */
	public FeedCache(Context context) {
		super(context, 
				AppProperties.getInstance().getInt("feed.cache.initialCapacity", 1), 
				AppProperties.getInstance().getInt("feed.cache.maxCapacity", 200));
	}
	
	public final FeedParser getFeedLoader() {
		return feedLoader;
	}

	public final void setFeedLoader(FeedParser loader) {
		this.feedLoader = loader;
	}
	
	@Override
	protected final boolean shouldRetry(){
		return true;
	}
	
	@Override
	public final void init(Context context){
		super.init(context);
		setDefaultTtl(AppProperties.getInstance().getLong("feed.cache.defaultTTL", -1));
		
		// The byte-limit key is chosen by whether external storage is mounted; both keys default
		// to 1024*1024*5 = 5,242,880 bytes.
		if (StorageUtils.isExternalStorageMounted()){
			setMaxCapacityBytes(AppProperties.getInstance().getLong("feed.cache.maxSDCapacityBytes", 1024*1024*5));
		}else{
			setMaxCapacityBytes(AppProperties.getInstance().getLong("feed.cache.maxCapacityBytes", 1024*1024*5));
		}
		setReapCycle(AppProperties.getInstance().getLong("feed.cache.reapCycle", -1));
	}
	
}
