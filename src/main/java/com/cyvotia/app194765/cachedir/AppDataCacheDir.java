/*
 * Picks the cache directory once and memoizes it: the external-storage Android/data path for this
 * package when storage is mounted and the directory exists or can be created, otherwise whatever
 * the parent class returns.
 */
package com.cyvotia.app194765.cachedir;

import android.content.Context;
import android.os.Environment;

import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.util.StorageUtils;

import java.io.File;

/**
 * Returns /Android/data/[app_package_name]/cache as the cache directory
 */
public class AppDataCacheDir extends BaseCacheDir {
	protected File cacheDir = null;

	@Override
	public File getCacheDir(Context context) {
		// Once set, cacheDir is returned unchanged on every later call, even if storage is
		// unmounted afterwards.
		if(cacheDir == null) {
			if(StorageUtils.isExternalStorageMounted()) {
				cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache/");
				if (!cacheDir.exists()) {
					if (!cacheDir.mkdirs()) {
						LoggerModule.getLogger().warning( "Failed to create cache path ["+cacheDir+"]");
						cacheDir = super.getCacheDir(context);
					}
				}
				
			} else {
				this.cacheDir = super.getCacheDir(context);
			}
		} //else the cache dir has been defined already, just reuse it.
		
		return cacheDir;
	}


}
