/*
 * Configures a RetryCache for image entries from application properties and links every stored
 * entry back to this cache, so an entry can reach the bitmap provider held here. Entry counts are
 * read in the constructor, while the TTL, byte limit and reap cycle are read in init.
 */
package com.cyvotia.app194765.image.cache;

import android.content.Context;

import com.cyvotia.app194765.cache.CacheResource;
import com.cyvotia.app194765.cache.loader.RetryCache;
import com.cyvotia.app194765.config.AppProperties;
import com.cyvotia.app194765.image.decode.ImageBitmapParser;
import com.cyvotia.app194765.util.StorageUtils;

public final class ImageCache extends RetryCache {
	private ImageBitmapParser provider;

	public ImageCache(Context context) {
		super(
			context,
			AppProperties.getInstance().getInt("image.cache.initialCapacity", 1),
			AppProperties.getInstance().getInt("image.cache.maxCapacity", 200)
		);
	}
	
	@Override
	public final void init(Context context) {
		super.init(context);
		long ttl = AppProperties.getInstance().getLong("image.cache.defaultTTL", 10 * 60000);
		setDefaultTtl(ttl);
		// The byte limit comes from a separate key when external storage is mounted; both keys
		// default to 5 MB (5 * 1024 * 1024 = 5242880 bytes).
		if (StorageUtils.isExternalStorageMounted()) {
			long maxSize = AppProperties.getInstance().getLong("image.cache.maxSDCapacityBytes", 5 * 1024 * 1024);
			setMaxCapacityBytes(maxSize);
		} else {
			long maxSize = AppProperties.getInstance().getLong("image.cache.maxCapacityBytes", 5 * 1024 * 1024);
			setMaxCapacityBytes(maxSize);
		}
		long reapCycle = AppProperties.getInstance().getLong("image.cache.reapCycle", 60 * 1000);
		setReapCycle(reapCycle);
	}
	
	@Override
	public final boolean put(Comparable key, CacheResource res) {
		// Keys must be String URLs and resources ImageCacheRef instances, or these casts throw
		// ClassCastException.
		String url = (String) key;
		ImageCacheRef ref = (ImageCacheRef) res;
		ref.setCache(this);
		return super.put(url, ref);
	}
	
	public final ImageBitmapParser getProvider() {
		return provider;
	}

	public final void setProvider(ImageBitmapParser provider) {
		this.provider = provider;
	}
}
