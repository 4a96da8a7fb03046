/*
 * Builds a new ImageCacheRef for a URL key, with thumbnail bounds from properties (100 by 100 by
 * default), linked to the cache given at construction so the entry can use its provider.
 */
package com.cyvotia.app194765.image.cache;

import com.cyvotia.app194765.cache.CacheResource;
import com.cyvotia.app194765.cache.ResourceFactory;
import com.cyvotia.app194765.config.AppProperties;

public final class ImageCacheFactory implements ResourceFactory {
	private ImageCache cache;
	
	public ImageCacheFactory(ImageCache cache) {
		this.cache = cache;
	}
	
	@Override
	public final CacheResource create(Comparable key) {
		String url = (String) key;
		ImageCacheRef ref = new ImageCacheRef();
		ref.setUrl(url);
		ref.setThumbWidth(AppProperties.getInstance().getInt("image.thumbnail.width", 100));
		ref.setThumbHeight(AppProperties.getInstance().getInt("image.thumbnail.height", 100));
		ref.setCache(cache);
		return ref;
	}
}
