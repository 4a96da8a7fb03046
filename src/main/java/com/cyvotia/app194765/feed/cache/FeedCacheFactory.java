/*
 * Creates an empty FeedCacheRef for a URL key and binds it to the FeedCache given at construction,
 * so its loads can reach that cache's parser.
 */
package com.cyvotia.app194765.feed.cache;

import com.cyvotia.app194765.cache.CacheResource;
import com.cyvotia.app194765.cache.ResourceFactory;

public final class FeedCacheFactory implements ResourceFactory {
	private FeedCache cache;
	
	@Override
	public final CacheResource create(Comparable url) {
		String target = (String)url;
		FeedCacheRef ref = new FeedCacheRef();
		ref.setUrl(target);
		ref.setCache(cache);
		return ref;
	}

	public FeedCacheFactory(FeedCache cache){
		this.cache = cache;
		
	}
}
