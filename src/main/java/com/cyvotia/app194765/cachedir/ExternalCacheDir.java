package com.cyvotia.app194765.cachedir;

import android.content.Context;

import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.util.StorageUtils;

import java.io.File;

/**
 * Returns the external cache dir as defined by external storage.
 */
public final class ExternalCacheDir extends AppDataCacheDir {

	@Override
	public final File getCacheDir(Context context) {
		
		if(cacheDir == null) {
			if(StorageUtils.isExternalStorageMounted()) {
				// Context.getExternalCacheDir can return null when storage is unavailable; null
				// falls through to the /Android/data path built by AppDataCacheDir.
				cacheDir = context.getExternalCacheDir();
				if(cacheDir != null && !cacheDir.exists()) {
					
					if(!cacheDir.mkdirs()) {
						LoggerModule.getLogger().warning( "Failed to create cache path ["+cacheDir+"]");
						// Cleared, or the parent would return the failed path unchanged.
						cacheDir = null;
						cacheDir = super.getCacheDir(context);
					}
					
				} else if(cacheDir == null) {
					cacheDir = super.getCacheDir(context);
				}
			} else {
				cacheDir = super.getCacheDir(context);
			}
		}
		
		return cacheDir;
	}





}
